/*
 * Pairs an AdNetworkLoader with a type string and gives both back unchanged; nothing here loads or
 * shows an ad.
 */
package app.ads;

public class AdProvider {

    private final AdNetworkLoader loader;
    private final String type;

    public AdProvider(AdNetworkLoader loader, String type) {
        this.loader = loader;
        this.type = type;
    }

    public AdNetworkLoader getLoader() {
        return loader;
    }

    public String getType() {
        return type;
    }
}
