// Stand-in for the ad SDK's registry of clients.
package adclient;

public final class ClientRegistry {
    public static final ClientRegistry instance = new ClientRegistry();
    public final ClientFactory factory = new ClientFactory();
}
