/*
 * Serves the fixed bird and animal data as static arrays, plus a pixel-to-dp conversion.
 */
package app.util;

import android.content.Context;

import com.trendappsx.gear.animal.birds.beautifulsounds.R;

/**
 * The birds and animals. Names, image ids, sound ids and sound file names are parallel arrays: the
 * same index is the same creature, and each sound file name is the name of its raw resource.
 */
public class AnimalData {
    /**
     * All four bird arrays must keep the same length and order; index 2, for instance, is "Owl",
     * R.drawable.owl, R.raw.owl and "owl".
     */
    public static String[] birdNames = {"Sparrow", "Crow", "Owl", "Parrot", "Eagle", "Peacock"};
    public static int[] birdImageIds = {R.drawable.sparrow, R.drawable.crow, R.drawable.owl, R.drawable.parrot, R.drawable.eagle, R.drawable.peacock};
    public static int[] birdSoundIds = {R.raw.sparrow, R.raw.crow, R.raw.owl, R.raw.parrot, R.raw.eagle, R.raw.peacock};
    public static String[] birdSoundFileNames = {"sparrow", "crow", "owl", "parrot", "eagle", "peacock"};

    /**
     * The same rule holds for animals: index 0 is "Lion" with the lion's picture, sound and file
     * name.
     */
    public static String[] animalNames = {"Lion", "Dog", "Cat", "Cow", "Horse", "Elephant"};
    public static int[] animalImageIds = {R.drawable.lion, R.drawable.dog, R.drawable.cat, R.drawable.cow, R.drawable.horse, R.drawable.elephant};
    public static int[] animalSoundIds = {R.raw.lion, R.raw.dog, R.raw.cat, R.raw.cow, R.raw.horse, R.raw.elephant};
    public static String[] animalSoundFileNames = {"lion", "dog", "cat", "cow", "horse", "elephant"};

    public static float pxToDp(Context context, float px) {
        // Divides by the screen density; for example, 300 px at density 2.0 gives 150 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }
}
