// Stand-in for the ad SDK's internal component made of three others.
package f6;

public class u0_2 {
    public final g_2 first;
    public final z0_2 second;
    public final m_2 third;

    public u0_2(g_2 first, z0_2 second, m_2 third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
