// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK), which isn't available here.
package com.google.android.gms.ads;

/**
 * A banner size. toString tells the sizes apart, as MainActivity compares them by it.
 */
public final class AdSize {

    public static final AdSize LARGE_BANNER = new AdSize("large_banner");
    public static final AdSize SMART_BANNER = new AdSize("smart_banner");

    private final String nome;

    private AdSize(String nome) {
        this.nome = nome;
    }

    @Override
    public String toString() {
        return nome;
    }
}
