package com.zennerel.manager.model.net;

/**
 * Item type of the order adapters' detail click listener; it carries no data.
 */
public class TestBean {
}
