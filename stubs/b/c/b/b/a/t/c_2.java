// Stand-in for the ad SDK's start-up completion listener.
package b.c.b.b.a.t;

public interface c_2 {
    void a(b_2 status);
}
