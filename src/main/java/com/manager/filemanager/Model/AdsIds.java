/*
 * Read-only holder for thirteen string identifiers that Gson deserializes, each private field
 * bound to a snake_case JSON key through @SerializedName. There are no setters and no declared
 * constructor, so Gson writes the fields by reflection and callers only read them through the
 * getters. A key absent from the JSON leaves its field null, and the matching getter then returns
 * null.
 */
package com.manager.filemanager.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson needs the implicit no-argument constructor here, so adding a constructor with parameters
 * and no no-argument one would change how instances are created.
 */
public class AdsIds {
    /**
     * Gson matches the key string in the annotation, not the Java field name, so a field can be
     * renamed without affecting parsing, while any edit to a key string stops that field from
     * being filled.
     */
    @SerializedName("interstitial_image")
    private String interstitialImage;
    @SerializedName("interstitial_compression")
    private String interstitialCompression;
    @SerializedName("native_music_fragment")
    private String nativeMusicFragment;
    /**
     * Typed as String rather than boolean, so this class attaches no on/off meaning to the value
     * and any reader must interpret its text itself.
     */
    @SerializedName("show_when_user_resume_app")
    private String showWhenUserResumeApp;
    @SerializedName("interstitial_video")
    private String interstitialVideo;
    @SerializedName("native_compression")
    private String nativeCompression;
    @SerializedName("native_document_fragment")
    private String nativeDocumentFragment;
    @SerializedName("native_image_fragment")
    private String nativeImageFragment;
    @SerializedName("native_download_fragment")
    private String nativeDownloadFragment;
    @SerializedName("native_video_fragment")
    private String nativeVideoFragment;
    @SerializedName("interstitial_main")
    private String interstitialMain;
    @SerializedName("interstitial_music")
    private String interstitialMusic;
    @SerializedName("native_language_activity")
    private String nativeLanguageActivity;

    /**
     * Each getter returns its field directly with no default, so null reaches the caller whenever
     * the JSON omitted that key.
     */
    public String getInterstitialImage() {
        return interstitialImage;
    }

    public String getInterstitialCompression() {
        return interstitialCompression;
    }

    public String getNativeMusicFragment() {
        return nativeMusicFragment;
    }

    public String getShowWhenUserResumeApp() {
        return showWhenUserResumeApp;
    }

    public String getInterstitialVideo() {
        return interstitialVideo;
    }

    public String getNativeCompression() {
        return nativeCompression;
    }

    public String getNativeDocumentFragment() {
        return nativeDocumentFragment;
    }

    public String getNativeImageFragment() {
        return nativeImageFragment;
    }

    public String getNativeDownloadFragment() {
        return nativeDownloadFragment;
    }

    public String getNativeVideoFragment() {
        return nativeVideoFragment;
    }

    public String getInterstitialMain() {
        return interstitialMain;
    }

    public String getInterstitialMusic() {
        return interstitialMusic;
    }

    public String getNativeLanguageActivity() {
        return nativeLanguageActivity;
    }

    /**
     * String concatenation prints a null field as the text null inside the quotes, so in this
     * output a missing key and a stored literal "null" look the same; a new field must be added
     * here by hand to appear in logs.
     */
    @Override
    public String toString() {
        return "AdsIds{" +
                "interstitialImage='" + interstitialImage + '\'' +
                ", interstitialCompression='" + interstitialCompression + '\'' +
                ", nativeMusicFragment='" + nativeMusicFragment + '\'' +
                ", showWhenUserResumeApp='" + showWhenUserResumeApp + '\'' +
                ", interstitialVideo='" + interstitialVideo + '\'' +
                ", nativeCompression='" + nativeCompression + '\'' +
                ", nativeDocumentFragment='" + nativeDocumentFragment + '\'' +
                ", nativeImageFragment='" + nativeImageFragment + '\'' +
                ", nativeDownloadFragment='" + nativeDownloadFragment + '\'' +
                ", nativeVideoFragment='" + nativeVideoFragment + '\'' +
                ", interstitialMain='" + interstitialMain + '\'' +
                ", interstitialMusic='" + interstitialMusic + '\'' +
                ", nativeLanguageActivity='" + nativeLanguageActivity + '\'' +
                '}';
    }
}
