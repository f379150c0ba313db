package app;

import app.filter.NoOpUriFilter;
import app.filter.UriFilter;

public class AppConfig {
    UriFilter urlFilter = new NoOpUriFilter();

    private AppConfig() {
    }

    public AppConfig(AppConfig copy) {
        this.urlFilter = copy.urlFilter;
    }

    public UriFilter getUrlFilter() {
        return urlFilter;
    }

    public static class Builder {
        private AppConfig config;

        public Builder() {
            this.config = new AppConfig();
        }

        public Builder(AppConfig src) {
            this.config = new AppConfig(src);
        }

        public Builder setUrlFilter(UriFilter filter) {
            this.config.urlFilter = filter != null ? filter : new NoOpUriFilter();
            return this;
        }

        public AppConfig build() {
            return new AppConfig(config);
        }
    }
}
