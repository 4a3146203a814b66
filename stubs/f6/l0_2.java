// Stand-in for the ad SDK's internal factory type.
package f6;

public interface l0_2 {
    Object e();
}
