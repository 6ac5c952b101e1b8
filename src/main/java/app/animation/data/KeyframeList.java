/*
 * A general list wrapper whose elements vary by use: keyframes for animations, key=value strings,
 * trim-path contents applied to a Path, encoder and transcoder entries looked up by class, or
 * records parsed from a JSON array. The kind field records which constructor built the list and
 * only affects toString and the initial capacity. Methods cast elements to the type they expect,
 * so each instance must hold the one element type that its callers' methods need.
 */
package app.animation.data;

import android.graphics.Path;
import android.graphics.PathMeasure;

import app.animation.content.TrimPathContent;
import app.animation.keyframe.BaseKeyframeAnimation;
import app.animation.keyframe.ModeKeyframeAnimation;
import app.animation.keyframe.PathKeyframeAnimation;
import app.animation.parser.JsonRecord;
import app.animation.values.Keyframe;
import app.bytes.encoder.EncoderEntry;
import app.bytes.resource.ResourceEncoder;
import app.bytes.transform.TranscoderEntry;
import app.utils.PathUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class KeyframeList implements AnimatableValue {
    public final ArrayList keyframes;

    public final int kind;

    @Override
    public final BaseKeyframeAnimation createAnimation() {
        ArrayList arrayList = this.keyframes;
        // Only the first keyframe is checked. If it is static, the whole list gets the mode-1
        // animation; otherwise it gets a path animation. An empty list throws
        // IndexOutOfBoundsException here.
        if (((Keyframe) arrayList.get(0)).isStatic()) {
            return new ModeKeyframeAnimation(1, arrayList);
        }
        return new PathKeyframeAnimation((ArrayList) arrayList);
    }

    @Override
    public final List getKeyframes() {
        return this.keyframes;
    }

    @Override
    public final boolean isStatic() {
        ArrayList arrayList = this.keyframes;
        // Unlike BaseValue.isStatic, an empty list is not static here; only a single static
        // keyframe is.
        return arrayList.size() == 1 && ((Keyframe) arrayList.get(0)).isStatic();
    }

    public void addEntry(Object obj, String str) {
        this.keyframes.add(str + "=" + obj);
    }

    public void applyToPath(Path path) {
        ArrayList arrayList = this.keyframes;
        // Walks from the last element to the first, trimming the same path in place with each
        // visible trim content and skipping null entries. Start and end are percentages and offset
        // is in degrees, so start 25, end 75 and offset 90 become 0.25, 0.75 and 0.25.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            TrimPathContent trimPath = (TrimPathContent) arrayList.get(size);
            // Reads the static field so its class is initialized first.
            PathMeasure pathMeasure = PathUtils.pathMeasure;
            if (trimPath != null && !trimPath.hidden) {
                PathUtils.applyTrimPath(path, trimPath.start.getFloatValue() / 100.0f, trimPath.end.getFloatValue() / 100.0f, trimPath.offset.getFloatValue() / 360.0f);
            }
        }
    }

    /**
     * Returns the encoder of the first entry whose resource class is a supertype of cls, so
     * insertion order decides between overlapping entries. Returns null when none match.
     */
    public synchronized ResourceEncoder findTypeAdapter(Class cls) {
        int size = this.keyframes.size();
        for (int i = 0; i < size; i++) {
            EncoderEntry entry = (EncoderEntry) this.keyframes.get(i);
            if (entry.resourceClass.isAssignableFrom(cls)) {
                return entry.encoder;
            }
        }
        return null;
    }

    public synchronized ArrayList findAssignableTypes(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        // When the target is already assignable from the source class, only the target is returned
        // and the entries are not consulted.
        if (cls2.isAssignableFrom(cls)) {
            arrayList.add(cls2);
        } else {
            Iterator it = this.keyframes.iterator();
            while (it.hasNext()) {
                TranscoderEntry entry = (TranscoderEntry) it.next();
                // Collects each distinct output class that some entry produces from cls and that
                // fits the target, in first-seen order; the contains check keeps duplicates out.
                if (entry.fromClass.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.toClass) && !arrayList.contains(entry.toClass)) {
                    arrayList.add(entry.toClass);
                }
            }
        }
        return arrayList;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 6:
                return this.keyframes.toString();
            default:
                return super.toString();
        }
    }

    public KeyframeList(int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 7 presizes the list for 20 elements; any other kind starts with the default
            // capacity.
            case 7:
                this.keyframes = new ArrayList<>(20);
                return;
            default:
                this.keyframes = new ArrayList<>();
                return;
        }
    }

    public KeyframeList(ArrayList arrayList) {
        this.kind = 0;
        this.keyframes = arrayList;
    }

    public KeyframeList(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        // A null array yields an empty list, and items that are not JSON objects are skipped, so
        // the list can be shorter than the array.
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    arrayList.add(new JsonRecord(optJSONObject));
                }
            }
        }
        this.kind = 1;
        this.keyframes = arrayList;
    }
}
