// Stand-in for one of the ad SDK's internal callback types.
package z5;

public class tm1 {
}
