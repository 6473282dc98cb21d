package com.beldalix.geographyinhindi;

public final class BuildConfig {
}
