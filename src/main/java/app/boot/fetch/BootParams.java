package app.boot.fetch;

import android.net.Uri;

import app.core.boot.BootRequest;

/**
 * A boot request for BootFetcher. Fields left null get the app's defaults when fetching.
 */
public class BootParams implements BootRequest {

	String bundleId;
	String company;
	String version;
	Integer timeout;
	Uri uri;
	private String host;
	private boolean https;

	public BootParams() {
	}

	public BootParams(BootParams other) {
		bundleId = other.bundleId;
		company = other.company;
		version = other.version;
		timeout = other.timeout;
		uri = other.uri;
		host = other.host;
		https = other.https;
	}

	public void setBundleId(String bundleId) {
		this.bundleId = bundleId;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setTimeout(Integer timeout) {
		this.timeout = timeout;
	}

	/**
	 * A uri is fetched as is; host, bundleId and version then do not build it.
	 */
	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setHttps(boolean https) {
		this.https = https;
	}

	/**
	 * The host, else the company.
	 */
	public String getHost() {
		return host != null ? host : company;
	}

	public boolean isHttps() {
		return https;
	}
}
