package com.ericsson.enumeration;

/**
 * The screen, that is the resource or license detail section, a custom field belongs to.
 */
public enum ScreenName {

    COPYRIGHTHOLDER,
    CONTRACT,
    DEAL,
    LICENSE,
    ASSET_ENHANCEMENT,
    DISTRIBUTION,
    PRICING,
    STORAGE_METADATA

}
