package app;

import app.filter.NoOpUriFilter;
import app.filter.UriFilter;

public class AppConfig {
    UriFilter fetcher = new NoOpUriFilter();

    private AppConfig() {
    }

    public AppConfig(AppConfig copy) {
        this.fetcher = copy.fetcher;
    }

    public UriFilter getFetcher() {
        return fetcher;
    }

    public static class Builder {
        private AppConfig config;

        public Builder() {
            this.config = new AppConfig();
        }

        public Builder(AppConfig src) {
            this.config = new AppConfig(src);
        }

        public Builder setFetcher(UriFilter filter) {
            this.config.fetcher = filter != null ? filter : new NoOpUriFilter();
            return this;
        }

        public AppConfig build() {
            return new AppConfig(config);
        }
    }
}
