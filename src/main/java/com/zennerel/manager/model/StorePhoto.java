package com.zennerel.manager.model;

/**
 * Package-private with no members, so only code in com.zennerel.manager.model can refer to it.
 */
class StorePhoto {
}
