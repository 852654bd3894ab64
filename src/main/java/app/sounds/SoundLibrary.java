/*
 * Builds four static lists of SoundItem that fill lazily, each pairing an asset key with a title
 * read from string resources. Each getter checks its own backing list, fills it on the first call
 * that finds it empty, then returns that same list object on every later call, so titles come from
 * whichever Context made the first call. Keys double as the SoundItem favorite preference key and,
 * in SoundPlayer.play, as the asset name sounds/<key>.mp3. A key without a matching asset plays
 * nothing, because play swallows the exception. Field names do not match the getters, so each
 * getter's fill block shows which list it owns.
 */
package app.sounds;

import android.content.Context;

import java.util.ArrayList;

/**
 * the library for all sounds.
 */
public class SoundLibrary {

    /**
     * Backing list of getAllSounds, 30 entries once filled; SoundPlayer.play draws its random
     * sound from this list.
     */
    private static ArrayList<SoundItem> standardSounds = new ArrayList<>();
    /**
     * Backing list of getStandardSounds despite its name; holds the 16-entry subset.
     */
    private static ArrayList<SoundItem > songs = new ArrayList<>();
    /**
     * Backing list of getSongs, 10 entries once filled.
     */
    private static ArrayList<SoundItem > allSounds = new ArrayList<>();
    /**
     * Backing list of getGiftSounds, 3 entries once filled.
     */
    private static ArrayList<SoundItem > giftSounds = new ArrayList<>();

    /**
     * lazy returns all standard sounds.
     */
    public static ArrayList<SoundItem> getStandardSounds(Context context) {
        // Fills only while the list is empty, so later calls skip resource lookups. Because the
        // shared list is returned as is, a caller that clears it triggers a refill on the next
        // call, and one that adds to it changes what every later caller sees.
        if(songs == null || songs.isEmpty()) {
            // Each key in this block also appears in getAllSounds as a separate SoundItem object;
            // favorites still agree across both lists because SoundItem stores them under the key.
            songs.add(new SoundItem( "sneaky_fart", context.getString(lion.fart.sounds.R.string.sneaky_fart)));
            songs.add(new SoundItem( "sleepy_fart", context.getString(lion.fart.sounds.R.string.sleepy_fart)));
            songs.add(new SoundItem( "fartoholic", context.getString(lion.fart.sounds.R.string.fartoholic)));
            songs.add(new SoundItem( "lady_fart", context.getString(lion.fart.sounds.R.string.lady_fart)));
            songs.add(new SoundItem( "avalanche", context.getString(lion.fart.sounds.R.string.avalanche)));
            songs.add(new SoundItem( "anus_madness", context.getString(lion.fart.sounds.R.string.anus_madness)));
            songs.add(new SoundItem( "out_of_gas", context.getString(lion.fart.sounds.R.string.out_of_gas)));
            songs.add(new SoundItem( "rocking_chair", context.getString(lion.fart.sounds.R.string.rocking_chair)));
            songs.add(new SoundItem( "quicky", context.getString(lion.fart.sounds.R.string.quicky)));
            songs.add(new SoundItem( "gangsta_fart", context.getString(lion.fart.sounds.R.string.gangsta_fart)));
            songs.add(new SoundItem( "beany_the_fart", context.getString(lion.fart.sounds.R.string.beany_the_fart)));
            songs.add(new SoundItem( "fartzilla", context.getString(lion.fart.sounds.R.string.fartzilla)));
            songs.add(new SoundItem( "knock_out", context.getString(lion.fart.sounds.R.string.knock_out)));
            songs.add(new SoundItem( "nerdy_perdy", context.getString(lion.fart.sounds.R.string.nerdy_perdy)));
            songs.add(new SoundItem( "aromatic_fart", context.getString(lion.fart.sounds.R.string.aromatic_fart)));
            songs.add(new SoundItem( "bubble_fart", context.getString(lion.fart.sounds.R.string.bubble_fart)));
        }
        // Returns the shared list itself, not a copy.
        return songs;
    }

    /**
     *  lazy returns all songs.
     */
    public static ArrayList<SoundItem> getSongs(Context context) {
        // Same fill-once rule as getStandardSounds. None of these 10 keys appear in getAllSounds,
        // so random playback in SoundPlayer.play never picks them.
        if(allSounds == null || allSounds.isEmpty()) {
            allSounds.add(new SoundItem("bohemian_fartsody", context.getString(lion.fart.sounds.R.string.bohemian_fartsody)));
            allSounds.add(new SoundItem("jingle_farts", context.getString(lion.fart.sounds.R.string.jingle_farts)));
            allSounds.add(new SoundItem("swan_fartody", context.getString(lion.fart.sounds.R.string.swan_fartody)));
            allSounds.add(new SoundItem("fartoline", context.getString(lion.fart.sounds.R.string.fartoline)));
            allSounds.add(new SoundItem("farting_xmas", context.getString(lion.fart.sounds.R.string.farting_xmas)));
            allSounds.add(new SoundItem("rhythms_of_fartland", context.getString(lion.fart.sounds.R.string.rhythms_of_fartland)));
            allSounds.add(new SoundItem("fart_ballade", context.getString(lion.fart.sounds.R.string.fart_ballade)));
            allSounds.add(new SoundItem("farture", context.getString(lion.fart.sounds.R.string.farture)));
            allSounds.add(new SoundItem("humoresque_fart", context.getString(lion.fart.sounds.R.string.humoresque_fart)));
            allSounds.add(new SoundItem("fart_uverture", context.getString(lion.fart.sounds.R.string.fart_uverture)));
        }
        return allSounds;
    }

    /**
     * lazy returns all sounds.
     */
    public static ArrayList<SoundItem> getAllSounds(Context context) {

        // Fill-once on first call. This 30-entry list is the pool SoundPlayer.play picks from when
        // a SoundItem has a null key, using Random.nextInt(size), which gives indexes 0 to 29.
        if(standardSounds == null || standardSounds.isEmpty()) {
            // The order of these adds fixes the index each sound gets. For example, index 0 is
            // sneaky_fart and index 29 is parfumed_fart, so inserting an entry shifts every later
            // index.
            standardSounds.add(new SoundItem("sneaky_fart", context.getString(lion.fart.sounds.R.string.sneaky_fart)));
            standardSounds.add(new SoundItem("morning_fart", context.getString(lion.fart.sounds.R.string.morning_fart)));
            standardSounds.add(new SoundItem("confused_fart", context.getString(lion.fart.sounds.R.string.confused_fart)));
            standardSounds.add(new SoundItem("sleepy_fart", context.getString(lion.fart.sounds.R.string.sleepy_fart)));
            standardSounds.add(new SoundItem("shameless_fart", context.getString(lion.fart.sounds.R.string.shameless_fart)));
            standardSounds.add(new SoundItem("nervous_fart", context.getString(lion.fart.sounds.R.string.nervous_fart)));
            standardSounds.add(new SoundItem("fartoholic", context.getString(lion.fart.sounds.R.string.fartoholic)));
            standardSounds.add(new SoundItem("lady_fart", context.getString(lion.fart.sounds.R.string.lady_fart)));
            standardSounds.add(new SoundItem("avalanche", context.getString(lion.fart.sounds.R.string.avalanche)));
            standardSounds.add(new SoundItem("cant_stop", context.getString(lion.fart.sounds.R.string.cant_stop)));
            standardSounds.add(new SoundItem("anus_madness", context.getString(lion.fart.sounds.R.string.anus_madness)));
            standardSounds.add(new SoundItem("bottom_burp", context.getString(lion.fart.sounds.R.string.bottom_burp)));
            standardSounds.add(new SoundItem("out_of_gas", context.getString(lion.fart.sounds.R.string.out_of_gas)));
            standardSounds.add(new SoundItem("the_entertainer", context.getString(lion.fart.sounds.R.string.the_entertainer)));
            standardSounds.add(new SoundItem("touchdown", context.getString(lion.fart.sounds.R.string.touchdown)));
            standardSounds.add(new SoundItem("rocking_chair", context.getString(lion.fart.sounds.R.string.rocking_chair)));
            standardSounds.add(new SoundItem("quicky", context.getString(lion.fart.sounds.R.string.quicky)));
            standardSounds.add(new SoundItem("fart_love", context.getString(lion.fart.sounds.R.string.fart_love)));
            standardSounds.add(new SoundItem("gangsta_fart", context.getString(lion.fart.sounds.R.string.gangsta_fart)));
            standardSounds.add(new SoundItem("beany_the_fart", context.getString(lion.fart.sounds.R.string.beany_the_fart)));
            standardSounds.add(new SoundItem("acid_fart", context.getString(lion.fart.sounds.R.string.acid_fart)));
            standardSounds.add(new SoundItem("spy_fart", context.getString(lion.fart.sounds.R.string.spy_fart)));
            standardSounds.add(new SoundItem("fartzilla", context.getString(lion.fart.sounds.R.string.fartzilla)));
            standardSounds.add(new SoundItem("knock_out", context.getString(lion.fart.sounds.R.string.knock_out)));
            standardSounds.add(new SoundItem("nerdy_perdy", context.getString(lion.fart.sounds.R.string.nerdy_perdy)));
            standardSounds.add(new SoundItem("fart_rush", context.getString(lion.fart.sounds.R.string.fart_rush)));
            standardSounds.add(new SoundItem("aromatic_fart", context.getString(lion.fart.sounds.R.string.aromatic_fart)));
            standardSounds.add(new SoundItem("bubble_fart", context.getString(lion.fart.sounds.R.string.bubble_fart)));
            standardSounds.add(new SoundItem("fart_essence", context.getString(lion.fart.sounds.R.string.fart_essence)));
            standardSounds.add(new SoundItem("parfumed_fart", context.getString(lion.fart.sounds.R.string.parfumed_fart)));
        }

        // The same object is returned on every call, so SoundPlayer.play finds it already filled
        // after the first call and does no further resource lookups.
        return standardSounds;
    }

    /**
     * lazy returns all gift sounds.
     */
    public static ArrayList<SoundItem> getGiftSounds(Context context) {
        // Fill-once like the other getters. These 3 keys appear in no other list here, so they are
        // reachable only through this getter and never through random playback.
        if(giftSounds == null || giftSounds.isEmpty()) {
            giftSounds.add(new SoundItem("gift_fart", context.getString(lion.fart.sounds.R.string.gift_fart)));
            giftSounds.add(new SoundItem("furious_fart", context.getString(lion.fart.sounds.R.string.furious_fart)));
            giftSounds.add(new SoundItem("spicy_fart", context.getString(lion.fart.sounds.R.string.spicy_fart)));
        }
        return giftSounds;
    }
}
