// Stand-in for the swipe-reveal-layout library's ViewBinderHelper (no registry serves the library):
// the app only constructs it; the draft rows show their delete action without a swipe.
package com.chauthai.swipereveallayout;

/**
 * Keeps which swipe rows are open, in the library; here it holds nothing.
 */
public class ViewBinderHelper {
    public ViewBinderHelper() {
    }
}
