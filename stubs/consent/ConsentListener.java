// Stand-in for the consent SDK's callback, called once consent handling completes.
package consent;

public interface ConsentListener {
    void onConsentComplete();
}
