package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.PathBuilder;

import app.settings.b_2;

import j30.p;

import wv.o;

/**
 * Holds two static Compose helpers and a cast-only invoke. pathBuilderLine builds a path with one
 * segment, and runComposableBlock runs a block and then closes a node.
 */
public final class ComposeUtils implements o.a_2 {
    public static PathBuilder pathBuilderLine(float x1, float y1, float x2, float y2) {
        PathBuilder path = new PathBuilder();
        // The move sets the start point without drawing, so the path holds exactly one line from
        // (x1, y1) to (x2, y2).
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        return path;
    }

    public static boolean runComposableBlock(Composer changer, int changed, p block) {
        block.invoke(changer, changed);
        // The block runs first and endNode runs after it. The returned flag reports only whether
        // tracing is in progress.
        changer.endNode();
        return ComposerKt.isTraceInProgress();
    }

    @Override
    public void invoke(Object obj) {
        b_2 listener = (b_2) obj;
        // Only the cast and getClass run: a null argument throws NullPointerException and a
        // non-b_2 argument throws ClassCastException.
        listener.getClass();
    }
}
