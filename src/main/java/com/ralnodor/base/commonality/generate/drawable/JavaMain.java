/*
 * Standalone program that configures twelve DrawableGenerate builders and calls build on each, all
 * aimed at one drawable resource directory. Each chained block starts from newBuilder with the
 * directory, the flag true, a shape name and a second string, then optionally adds stroke, corner
 * or size lists, and always adds a list of solid color names before build. Blocks share only the
 * directory File and run strictly from top to bottom. Colors and dimensions are passed as plain
 * resource-style name strings.
 */
package com.ralnodor.base.commonality.generate.drawable;

import java.io.File;
import java.io.IOException;

/**
 * Generates the shape drawable resources of the base_commonality module.
 */
public class JavaMain {


    /**
     * An IOException from any builder call leaves main at once, so the blocks after the failing
     * one do not run.
     */
    public static void main(String[] args) throws IOException {
        // The relative path resolves against the process working directory, so it reaches the
        // module's drawable folder only when the program starts in the directory that contains
        // base_commonality.
        File resDir = new File("./base_commonality/src/main/res/drawable");

        // The only oval block, and the only one with circle as its second argument, with no
        // corner, stroke or size step before the solid colors.
        DrawableGenerate.newBuilder(resDir, true, "oval", "circle")
                .addSolid(
                        "gray", "gray_deep", "gray_minor", "gray_medium"
                        , "orange", "orange_A54", "orange_minor", "orange_deep"
                        , "black", "black_A60"
                        , "white", "white_A80", "white_A60", "white_A40", "white_A20"
                )
                .build();

        // Rectangle blocks pass an empty second argument except the last two, which pass line.
        DrawableGenerate.newBuilder(resDir, true, "rectangle", "")
                .addCorners("x2dp", "x4dp", "x8dp")
                .addSolid(
                        "gray", "gray_A12", "gray_A32", "gray_A54", "gray_A87"
                        , "orange", "orange_A12", "orange_A32", "orange_A54", "orange_A87"
                        , "white", "white_light", "white_A20", "white_A12", "black_A32", "black_A50"
                        , "red", "red_deep", "red_deep_A80"
                )
                .build();

        // Each block is configured independently, so this second corner group shares no state with
        // the one above.
        DrawableGenerate.newBuilder(resDir, true, "rectangle", "")
                .addCorners("x3dp", "x4dp")
                .addSolid(
                        "purple", "purple_A80", "purple_A50"
                        , "red", "red_deep", "red_deep_A50", "red_deep_A80"
                        , "white_A12", "white_A20", "white_A40"
                )
                .build();

        // Largest uniform corner sizes, from x10dp to x28dp, including a transparent solid.
        DrawableGenerate.newBuilder(resDir, true, "rectangle", "")
                .addCorners("x10dp", "x12dp", "x14dp", "x18dp", "x20dp", "x22dp", "x24dp", "x28dp")
                .addSolid(
                        "transparent"
                        , "black_A50"
                        , "gray", "gray_A32", "gray_A12", "gray_deep", "gray_light", "gray_medium", "gray_minor"
                        , "orange", "orange_medium", "orange_minor"
                        , "white", "white_minor", "white_light", "white_deep"
                )
                .build();

        // addCornersTop replaces addCorners here, giving top-only corner sizes.
        DrawableGenerate.newBuilder(resDir, true, "rectangle", "")
                .addCornersTop("x6dp", "x10dp", "x12dp")
                .addSolid(
                        "white", "white_minor", "blue", "blue_minor"
                )
                .build();

        // The bottom-only counterpart of the block above, using addCornersBottom.
        DrawableGenerate.newBuilder(resDir, true, "rectangle", "")
                .addCornersBottom("x4dp", "x6dp", "x12dp")
                .addSolid(
                        "orange", "orange_medium", "grey_minor", "grey_light"
                )
                .build();

        // addStroke takes stroke widths and stroke colors as two separate arrays, here one width
        // and four colors, and is called before addCorners and addSolid.
        DrawableGenerate.newBuilder(resDir, true, "rectangle", "")
                .addStroke(
                        new String[]{"x1dp"}
                        , new String[]{"gray", "gray_medium", "white_A12", "orange"}
                )
                .addCorners("x2dp", "x4dp", "x8dp")
                .addSolid(
                        "transparent", "orange_light", "orange_minor"
                )
                .build();

        // Same stroke width as above with three colors and a single corner size, over a
        // transparent solid.
        DrawableGenerate.newBuilder(resDir, true, "rectangle", "")
                .addStroke(
                        new String[]{"x1dp"}
                        , new String[]{"gray", "gray_medium", "orange"}
                )
                .addCorners("x14dp")
                .addSolid(
                        "transparent"
                )
                .build();

        // Two stroke widths with one stroke color, the reverse shape of the arrays in the block at
        // 124.
        DrawableGenerate.newBuilder(resDir, true, "rectangle", "")
                .addStroke(
                        new String[]{"x1dp", "x2dp"}
                        , new String[]{"orange"}
                )
                .addCorners("x2dp")
                .addSolid(
                        "transparent"
                )
                .build();

        // Two widths, three stroke colors, three corner sizes and four solids, the most combined
        // options of any stroke block.
        DrawableGenerate.newBuilder(resDir, true, "rectangle", "")
                .addStroke(
                        new String[]{"x1dp", "x2dp"}
                        , new String[]{"orange", "gray_deep", "gray_minor"}
                )
                .addCorners("x20dp", "x22dp", "x24dp")
                .addSolid(
                        "transparent"
                        , "white_light", "black_light", "orange_minor"
                )
                .build();

        // Uses addSize instead of any corner call, with line as the second argument.
        DrawableGenerate.newBuilder(resDir, true, "rectangle", "line")
                .addSize("x1dp", "x2dp")
                .addSolid(
                        "black", "black_A12", "black_A20", "black_A32", "black_A87"
                        , "gray", "gray_A12", "gray_A32", "gray_A54", "gray_A87", "gray_deep", "gray_medium", "gray_light", "gray_minor"
                        , "white", "white_minor", "white_light", "white_A5", "white_A10", "white_A12", "white_A20", "white_A32", "white_A54"
                )
                .build();

        // Same line form with the larger sizes x6dp to x12dp and a shorter color list.
        DrawableGenerate.newBuilder(resDir, true, "rectangle", "line")
                .addSize("x6dp", "x8dp", "x10dp", "x12dp")
                .addSolid(
                        "transparent"
                        , "white_light", "white_A10", "white_A12", "white_A20", "white_A32"
                )
                .build();

    }
}
