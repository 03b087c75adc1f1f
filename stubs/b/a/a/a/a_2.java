// Stand-in for the build tools' string helper: a StringBuilder that starts with s.
package b.a.a.a;

public class a_2 {
    public static StringBuilder a(String s) {
        return new StringBuilder(s);
    }
}
