package com.zennerel.manager;

public final class BuildConfig {
}
