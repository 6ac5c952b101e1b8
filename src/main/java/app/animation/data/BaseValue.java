/*
 * Base for value holders whose single value field means different things by mode: a keyframe list,
 * a bounded pool, an identity set with add and remove hooks, a loader source, or a string. Each
 * method casts value to the type it expects. A caller must therefore use only the methods that fit
 * how the instance was built, or the call fails with ClassCastException.
 */
package app.animation.data;

import app.animation.values.Keyframe;
import app.common.CommonUtils;
import app.loader.Loader;
import app.loader.LoaderFactory;
import app.loader.LoaderRegistry;
import app.loader.LoaderSource;
import app.loader.SourceLoader;
import app.pool.PooledEntry;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public abstract class BaseValue implements AnimatableValue, LoaderFactory {
    /**
     * Shared storage whose runtime type depends on the constructor and mode; it is never
     * reassigned after construction.
     */
    public final Object value;

    public final int mode;

    @Override
    public List getKeyframes() {
        return (ArrayList) this.value;
    }

    @Override
    public boolean isStatic() {
        ArrayList list = (ArrayList) this.value;
        // An empty list counts as static, and so does a single keyframe that reports itself
        // static; two or more keyframes are never static.
        return list.isEmpty() || (list.size() == 1 && ((Keyframe) list.get(0)).isStatic());
    }

    public void addToPool(PooledEntry app) {
        ArrayDeque pool = (ArrayDeque) value;
        // Caps the pool at 20 entries; once 20 are held, each further offer is silently dropped.
        if (pool.size() < 20) {
            pool.offer(app);
        }
    }

    @Override
    public Loader createTrimPath(LoaderRegistry registry) {
        return new SourceLoader((LoaderSource) this.value, 2);
    }

    /**
     * Mode 3 creates an identity-based set, so updateSet matches objects by reference, not equals.
     * Every other mode gets an empty deque presized to the pool limit of 20.
     */
    public BaseValue(int n) {
        this.mode = n;
        switch (n) {
            case 3:
                this.value = Collections.newSetFromMap(new IdentityHashMap());
                break;
            default:
                // Reads the static field so its class is initialized first.
                char[] digits = CommonUtils.hexDigits;
                this.value = new ArrayDeque(20);
        }
    }

    public abstract void onAdded();

    public abstract void onRemoved();

    /**
     * Size is read before the change so the hooks fire only on transitions. Adding to an empty set
     * calls onAdded, and removing the last member calls onRemoved; for example, with one member,
     * removing it sees size 1 and a true remove. Removing an absent object fires nothing.
     */
    public void updateSet(Object obj, boolean z) {
        Set set = (Set) this.value;
        int size = set.size();
        if (z) {
            set.add(obj);
            if (size == 0) {
                onAdded();
            }
        } else if (set.remove(obj) && size == 1) {
            onRemoved();
        }
    }

    @Override
    public String toString() {
        // Mode 0 prints the list as values=[...], or an empty string when the list is empty; mode
        // 5 returns value itself as the text.
        switch(mode) {
            case 0:
                StringBuilder values = new StringBuilder();
                ArrayList list = (ArrayList) this.value;
                if (!list.isEmpty()) {
                    values.append("values=");
                    values.append(Arrays.toString(list.toArray()));
                }
                return values.toString();
            case 5:
                return (String) value;
            default:
                return super.toString();
        }
    }

    public BaseValue(Object value, int mode) {
        this.mode = mode;
        this.value = value;
    }
}
