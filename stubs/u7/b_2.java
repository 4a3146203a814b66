// Stand-in for the consent SDK's callback, called once consent handling completes.
package u7;

public interface b_2 {
    void a();
}
