// Stand-in for one of the ad SDK's internal component types.
package f6;

public class m_2 {
}
