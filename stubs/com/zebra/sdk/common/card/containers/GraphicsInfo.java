/* Stand-in for the Zebra card SDK, which no registry serves: written from the calls of this driver. */
package com.zebra.sdk.common.card.containers;

import com.zebra.sdk.common.card.enumerations.CardSide;
import com.zebra.sdk.common.card.enumerations.GraphicType;
import com.zebra.sdk.common.card.enumerations.PrintType;
import com.zebra.sdk.common.card.graphics.ZebraCardImageI;

/** One layer of a card: an image for a panel of one side, or a fill alone. */
public class GraphicsInfo {
    public CardSide side;
    public PrintType printType;
    public GraphicType graphicType;
    public ZebraCardImageI graphicData;
    public int fillColor;
    public int opacity;
    public boolean overprint;
    public int xOffset;
    public int yOffset;
}
