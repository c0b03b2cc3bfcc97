package app.ui.snackbar.mode;

/**
 * The main screen's page mode. The order is fixed: MagicFab filters show and hide requests on
 * the ordinals.
 */
public enum PageMode {
    // 0: no page open; the FAB opens the search input.
    DEFAULT,
    // 1, 2: the search sheet is open, over no page or over a page; the FAB stays shown.
    SEARCH_INPUT,
    SEARCH_INPUT_SURFING,
    // 3: a page is shown; the FAB clears everything on a double tap.
    SURFING,
    // 4: find in page; the FAB runs the tab's primary action.
    FIND,
    // 5: a page's view is full screen; the FAB runs the tab's secondary action.
    FULLSCREEN,
    // 6: something lies over the page; the FAB stays shown and returns to SURFING.
    OVERLAY,
    // 7: the bars slid away; the FAB brings them back with the search input.
    BARS_HIDDEN,
    // 8: a page is loading; the menu does not open.
    LOADING
}
