// Stand-in for the ad SDK's internal owner type.
package u5;

public class a_2 {
}
