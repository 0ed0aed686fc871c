// Stand-in for Icepick (frankiesardo:icepick): saves and restores the @State fields of an object, by reflection.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class Icepick {

    private static final String SUPER_STATE = "icepick:superState";

    public static void saveInstanceState(Object target, Bundle state) {
        if (state == null) return;
        try {
            for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Icepick's processor rejects private or static @State fields; this stub reads
                    // them by reflection, and never applies a custom Bundler.
                    if (!field.isAnnotationPresent(State.class)) continue;
                    field.setAccessible(true);
                    put(state, key(field), field.get(target));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to save state for " + target, e);
        }
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        if (state == null) return;
        try {
            for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!field.isAnnotationPresent(State.class) || !state.containsKey(key(field))) continue;
                    field.setAccessible(true);
                    field.set(target, state.get(key(field)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to restore state for " + target, e);
        }
    }

    public static <T extends View> Parcelable saveInstanceState(T target, Parcelable state) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SUPER_STATE, state);
        saveInstanceState((Object) target, bundle);
        return bundle;
    }

    public static <T extends View> Parcelable restoreInstanceState(T target, Parcelable state) {
        if (!(state instanceof Bundle) || !((Bundle) state).containsKey(SUPER_STATE)) return state;
        Bundle bundle = (Bundle) state;
        restoreInstanceState((Object) target, bundle);
        return bundle.getParcelable(SUPER_STATE);
    }

    private static String key(Field field) {
        return field.getDeclaringClass().getName() + "$$Icepick." + field.getName();
    }

    @SuppressWarnings("unchecked")
    private static void put(Bundle bundle, String key, Object value) {
        // Icepick picks the Bundle call from the field's declared type; this stub goes by the
        // runtime value, so an empty ArrayList is stored as Serializable.
        if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof ArrayList && !((ArrayList<?>) value).isEmpty()
                && ((ArrayList<?>) value).stream().allMatch(e -> e instanceof Parcelable)) {
            bundle.putParcelableArrayList(key, (ArrayList<Parcelable>) value);
        } else if (value == null || value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("Cannot save " + key + ": " + value.getClass() + " is neither Parcelable nor Serializable");
        }
    }
}
