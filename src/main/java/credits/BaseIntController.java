/*
 * Holds one integer in memory, mirrored in the app's private shared preferences under the
 * subclass's key. Each change passes through set, which stores the field, notifies the callback,
 * then writes the preference; the constructor and update reload the stored value through that same
 * path.
 */
package credits;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public abstract class BaseIntController implements Controller<Integer> {
    private BaseIntCallback callback;
    private Context ctx;
    private int value = -1;

    public BaseIntController(Context ctx, BaseIntCallback callback) {
        this.callback = callback;
        this.ctx = ctx;
        // This calls the subclass's prefName and defaultValue before the subclass constructor body
        // runs, so they must not rely on subclass instance fields.
        this.set(load());
    }

    @Override
    public void set(Integer v) {
        value = v;
        callback.onChanged(v);
        save(v);
    }

    @Override
    public Integer get() {
        return value;
    }

    @Override
    public void update() {
        set(load());
    }

    @Override
    public Integer load() {
        SharedPreferences pref = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        Integer result = pref.getInt(prefName(), defaultValue());
        Log.i("Int loaded", "" + result);
        return result;
    }

    @Override
    public void save(Integer v) {
        SharedPreferences pref = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(prefName(), v).commit();
    }

    @Override
    public BaseIntCallback callback() {
        return callback;
    }

    @Override
    public Context ctx() {
        return ctx;
    }
}
