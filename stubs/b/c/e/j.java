// Stand-in for the JSON reader that the app was built with: hands on to Gson.
package b.c.e;

import com.google.gson.Gson;

public class j {
    public <T> T a(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
