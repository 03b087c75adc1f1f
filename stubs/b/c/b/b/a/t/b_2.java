// Stand-in for the ad SDK's start-up status, handed to c_2 when the start-up is complete.
package b.c.b.b.a.t;

public class b_2 {
}
