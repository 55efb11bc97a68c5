/*
 * Holds a ScrollingLogic and a NestedScrollScope. Each invoke casts the argument to
 * DragEvent.DragDelta and returns ScrollableNode$drag$2$1.b applied to the scope, the logic and
 * that delta.
 */
package androidx.compose.foundation.gestures;

public final class ScrollingDragMapper implements j30.l {
    public final NestedScrollScope scope;
    public final ScrollingLogic scrollingLogic;

    /**
     * The constructor takes the logic first, but b takes the scope first, so keep both orders in
     * mind when editing either.
     */
    public ScrollingDragMapper(ScrollingLogic scrollingLogic, NestedScrollScope nestedScrollScope) {
        this.scope = nestedScrollScope;
        this.scrollingLogic = scrollingLogic;
    }

    @Override
    public final Object invoke(Object obj) {
        ScrollingLogic scrollingLogic = this.scrollingLogic;
        return ScrollableNode$drag$2$1.b(this.scope, scrollingLogic, (DragEvent.DragDelta) obj);
    }
}
