// Stand-in for the ad SDK's internal provider of one object.
package f6;

public interface n0_2 {
    Object e();
}
