/*
 * Stand-in for the host's workflow chart: the small pictures of the two node styles, rounded and
 * square boxes.
 */
package com.solrolin.epbwfp.elements;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class CreateRectangleImage {

    /**
     * A rounded box, in the color given or else blue.
     */
    public Image createMagicRectImage(Color color) {
        BufferedImage image = new BufferedImage(40, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(color == null ? Color.BLUE : color);
        graphics.drawRoundRect(1, 1, 37, 13, 8, 8);
        graphics.dispose();
        return image;
    }

    public Image createClassicRectImage() {
        BufferedImage image = new BufferedImage(40, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(Color.BLACK);
        graphics.drawRect(1, 1, 37, 13);
        graphics.dispose();
        return image;
    }
}
