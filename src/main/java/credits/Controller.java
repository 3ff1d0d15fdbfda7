/*
 * Contract for a single value persisted under a named preference key with a default.
 */
package credits;

import android.content.Context;

public interface Controller<T> {
    String prefName();

    T defaultValue();

    void set(T v);

    T get();

    void update();

    T load();

    void save(T v);

    ControllerCallback<T> callback();

    Context ctx();
}
