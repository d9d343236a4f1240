/*
 * Builds a scrollable settings panel that edits a shared RadarConfig in place and writes it out
 * with config.save() after every change. rebuildRows turns each setting into a Row holding lambdas
 * that read or change config, and rebuildWidgets turns the rows in the current scroll window, plus
 * a reset and a done button, into buttons. Every click runs the row's action and then calls both
 * rebuild methods, so button labels, which copy the value text only when created, show the new
 * value. Scrolling only moves scrollOffset and rebuilds the buttons, and method_25394 paints the
 * panel, logo, header text and scroll bar with the same layout numbers rebuildWidgets uses.
 */
package com.example.radar;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class RadarConfigScreen extends class_437 {

    private static final class_2960 BRAND_TEXTURE = class_2960.method_60655("playerradar", "textures/gui/unreal_studios_logo.png");
    private final class_437 parent;
    private final RadarConfig config;
    /**
     * Index of the first row shown; rebuildWidgets keeps it clamped to 0..rows.size() minus
     * visible rows.
     */
    private int scrollOffset = 0;
    /**
     * Rebuilt from scratch on each rebuildRows call; the lambdas read config when they run, so the
     * list only needs rebuilding to match config.
     */
    private final List<Row> rows = new ArrayList<>();

    private static final int PANEL_WIDTH = 380;
    private static final int MAX_PANEL_HEIGHT = 340;

    private static final int HEADER_HEIGHT = 84;
    private static final int FOOTER_HEIGHT = 46;
    private static final int ROW_HEIGHT = 28;
    private static final int INNER_PAD = 16;

    public RadarConfigScreen(class_437 parent, RadarConfig config) {
        super(class_2561.method_43470("Player Radar Settings"));
        this.parent = parent;
        this.config = config;
    }

    @Override
    protected void method_25426() {
        rebuildRows();
        rebuildWidgets();
    }

    private void rebuildRows() {
        rows.clear();
        // Each action saves straight away, so no change waits for the screen to close.
        rows.add(Row.toggle("Radar", () -> { config.enabled = !config.enabled; config.save(); }, () -> onOff(config.enabled)));
        rows.add(Row.arrows("Radar Type", () -> {
            RadarConfig.RadarType[] vals = RadarConfig.RadarType.values();
            // Steps back one enum constant and wraps from the first to the last, e.g. ordinal 0 of
            // 4 gives index 3.
            int idx = config.radarType.ordinal() - 1; if (idx < 0) idx = vals.length - 1; config.radarType = vals[idx]; config.save();
        }, () -> {
            RadarConfig.RadarType[] vals = RadarConfig.RadarType.values();
            // Steps forward with modulo, so the last constant wraps to index 0.
            int idx = (config.radarType.ordinal() + 1) % vals.length; config.radarType = vals[idx]; config.save();
        }, () -> prettyRadarType(config.radarType)));
        // Both arrows run the same flip between TOP_RIGHT and TOP_LEFT, so any other corner value
        // becomes TOP_RIGHT on the first click.
        rows.add(Row.arrows("Corner", () -> { config.corner = config.corner == RadarConfig.Corner.TOP_RIGHT ? RadarConfig.Corner.TOP_LEFT : RadarConfig.Corner.TOP_RIGHT; config.save(); },
                () -> { config.corner = config.corner == RadarConfig.Corner.TOP_RIGHT ? RadarConfig.Corner.TOP_LEFT : RadarConfig.Corner.TOP_RIGHT; config.save(); },
                () -> prettyCorner(config.corner)));
        rows.add(Row.toggle("Show Coords", () -> { config.showCoords = !config.showCoords; config.save(); }, () -> onOff(config.showCoords)));
        rows.add(Row.arrows("Coords Position", () -> {
            RadarConfig.CoordsPosition[] vals = RadarConfig.CoordsPosition.values();
            int idx = config.coordsPosition.ordinal() - 1; if (idx < 0) idx = vals.length - 1; config.coordsPosition = vals[idx]; config.save();
        }, () -> {
            RadarConfig.CoordsPosition[] vals = RadarConfig.CoordsPosition.values();
            int idx = (config.coordsPosition.ordinal() + 1) % vals.length; config.coordsPosition = vals[idx]; config.save();
        }, () -> prettyCoordsPosition(config.coordsPosition)));
        // Rounds to one decimal after each step so repeated 0.1 steps do not build up float error,
        // e.g. 1.0 gives 0.9, and clamps to 0.2..4.0.
        rows.add(Row.arrows("Coords Size", () -> { config.coordsScale = Math.max(0.2, Math.round((config.coordsScale - 0.1) * 10.0) / 10.0); config.save(); },
                () -> { config.coordsScale = Math.min(4.0, Math.round((config.coordsScale + 0.1) * 10.0) / 10.0); config.save(); },
                () -> String.format("%.1fx", config.coordsScale)));
        rows.add(Row.arrows("Coords Offset X", () -> { config.coordsOffsetX = Math.max(-500, config.coordsOffsetX - 2); config.save(); },
                () -> { config.coordsOffsetX = Math.min(500, config.coordsOffsetX + 2); config.save(); },
                () -> String.valueOf(config.coordsOffsetX)));
        rows.add(Row.arrows("Coords Offset Y", () -> { config.coordsOffsetY = Math.max(-500, config.coordsOffsetY - 2); config.save(); },
                () -> { config.coordsOffsetY = Math.min(500, config.coordsOffsetY + 2); config.save(); },
                () -> String.valueOf(config.coordsOffsetY)));
        rows.add(Row.arrows("Radar Size", () -> { config.radarSize = Math.max(50, config.radarSize - 10); config.save(); },
                () -> { config.radarSize = Math.min(320, config.radarSize + 10); config.save(); },
                () -> String.valueOf(config.radarSize)));
        // Steps by 16 within 16..1024; the label casts to int, so any fraction is not shown.
        rows.add(Row.arrows("Radar Range", () -> { config.radarRange = Math.max(16, config.radarRange - 16); config.save(); },
                () -> { config.radarRange = Math.min(1024, config.radarRange + 16); config.save(); },
                () -> String.valueOf((int) config.radarRange)));
        rows.add(Row.arrows("Head Size", () -> { config.headSize = Math.max(2, config.headSize - 1); config.save(); },
                () -> { config.headSize = Math.min(16, config.headSize + 1); config.save(); },
                () -> String.valueOf(config.headSize)));
        rows.add(Row.arrows("Arrow Size", () -> { config.arrowSize = Math.max(4, config.arrowSize - 2); config.save(); },
                () -> { config.arrowSize = Math.min(48, config.arrowSize + 2); config.save(); },
                () -> String.valueOf(config.arrowSize)));
        rows.add(Row.arrows("Padding", () -> { config.padding = Math.max(0, config.padding - 2); config.save(); },
                () -> { config.padding = Math.min(60, config.padding + 2); config.save(); },
                () -> String.valueOf(config.padding)));
    }

    /**
     * Caps the panel at 340 and otherwise leaves 20 pixels out of field_22790, e.g. 200 gives 180.
     */
    private int getPanelHeight() {
        return Math.min(MAX_PANEL_HEIGHT, this.field_22790 - 20);
    }

    private int getVisibleRows() {
        int panelHeight = getPanelHeight();
        // The extra 24 covers the 12-pixel gap above the list and spacing below it; at full height
        // this is 340 - 84 - 46 - 24 = 186, or 6 rows of 28.
        int usable = panelHeight - HEADER_HEIGHT - FOOTER_HEIGHT - 24;
        // Never fewer than 4 rows, even when the panel is too short to hold them.
        return Math.max(4, usable / ROW_HEIGHT);
    }

    private void rebuildWidgets() {
        this.method_37067();
        int panelHeight = getPanelHeight();
        int visibleRows = getVisibleRows();
        // Centers the panel horizontally and keeps its top at least 10 pixels down; method_25394
        // repeats this math, so the two must change together.
        int panelX = (this.field_22789 - PANEL_WIDTH) / 2;
        int panelY = Math.max(10, (this.field_22790 - panelHeight) / 2);

        int listX = panelX + INNER_PAD;
        int listY = panelY + HEADER_HEIGHT + 12;
        int rowWidth = PANEL_WIDTH - INNER_PAD * 2;

        // With 13 rows and 6 visible this is 7; it is 0 when every row fits.
        int maxScroll = Math.max(0, rows.size() - visibleRows);
        // Re-clamps because a smaller size can shrink visibleRows and leave an old offset past the
        // new maximum.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));

        for (int i = 0; i < visibleRows; i++) {
            int rowIndex = scrollOffset + i;
            // Stops early when the window reaches past the last row, which happens once
            // rows.size() is smaller than visibleRows.
            if (rowIndex >= rows.size()) break;
            Row row = rows.get(rowIndex);
            int y = listY + i * ROW_HEIGHT;
            if (row.mode == RowMode.TOGGLE) {
                // Toggle rows get one full-width button whose text is read from valueSupplier at
                // creation; the handler rebuilds so the new ON or OFF text appears.
                class_4185 button = class_4185.method_46430(class_2561.method_43470(row.label + ": " + row.valueSupplier.get()), b -> {
                    row.primaryAction.run();
                    rebuildRows();
                    rebuildWidgets();
                }).method_46434(listX, y, rowWidth, 20).method_46431();
                button.method_25350(0.95f);
                this.method_37063(button);
            } else {
                addArrowRow(listX, y, rowWidth, row);
            }
        }

        // Puts the footer buttons 16 pixels below the top of the footer band, inside the panel's
        // bottom 46 pixels.
        int footerY = panelY + panelHeight - FOOTER_HEIGHT + 16;
        // Restores defaults, saves, and rebuilds both rows and buttons so every shown value
        // matches the reset config.
        class_4185 resetButton = class_4185.method_46430(class_2561.method_43470("Restore Defaults"), b -> {
            config.resetToDefaults();
            config.save();
            rebuildRows();
            rebuildWidgets();
        }).method_46434(panelX + INNER_PAD, footerY, 150, 20).method_46431();
        resetButton.method_25350(0.95f);
        this.method_37063(resetButton);

        // Right-aligns the 130-wide button against the inner padding.
        class_4185 doneButton = class_4185.method_46430(class_2561.method_43470("Done"), b -> this.method_25419())
                .method_46434(panelX + PANEL_WIDTH - INNER_PAD - 130, footerY, 130, 20).method_46431();
        doneButton.method_25350(0.95f);
        this.method_37063(doneButton);
    }

    // Layout: inactive label button, "<" button, inactive value button, ">" button.
    private void addArrowRow(int x, int y, int width, Row row) {
        int labelWidth = 132;
        int arrowWidth = 24;
        int gap = 6;
        // With the usual row width of 348 this is 348 - 132 - 48 - 12 = 156, so the right arrow
        // sits at x + 324 and ends exactly at x + 348.
        int valueWidth = width - labelWidth - arrowWidth - arrowWidth - gap - gap;

        // Like the toggle handler, runs the row action and rebuilds so the value button gets fresh
        // text.
        class_4185 left = class_4185.method_46430(class_2561.method_43470("<"), b -> { row.leftAction.run(); rebuildRows(); rebuildWidgets(); })
                .method_46434(x + labelWidth, y, arrowWidth, 20).method_46431();
        left.method_25350(0.95f);
        this.method_37063(left);

        class_4185 valueButton = class_4185.method_46430(class_2561.method_43470(row.valueSupplier.get()), b -> {})
                .method_46434(x + labelWidth + arrowWidth + gap, y, valueWidth, 20).method_46431();
        // The value and label buttons keep a no-op handler and have field_22763 set to false, so
        // clicks on them change nothing.
        valueButton.field_22763 = false;
        valueButton.method_25350(0.95f);
        this.method_37063(valueButton);

        class_4185 right = class_4185.method_46430(class_2561.method_43470(">"), b -> { row.rightAction.run(); rebuildRows(); rebuildWidgets(); })
                .method_46434(x + labelWidth + arrowWidth + gap + valueWidth + gap, y, arrowWidth, 20).method_46431();
        right.method_25350(0.95f);
        this.method_37063(right);

        class_4185 labelButton = class_4185.method_46430(class_2561.method_43470(row.label), b -> {})
                .method_46434(x, y, labelWidth - 4, 20).method_46431();
        labelButton.field_22763 = false;
        labelButton.method_25350(0.95f);
        this.method_37063(labelButton);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Uses the same maximum as rebuildWidgets so scrolling cannot pass the last full window.
        int maxScroll = Math.max(0, rows.size() - getVisibleRows());
        // A negative vertical amount moves one row down the list; a positive one moves one row
        // back up.
        if (verticalAmount < 0 && scrollOffset < maxScroll) {
            scrollOffset++;
            rebuildWidgets();
            return true;
        }
        if (verticalAmount > 0 && scrollOffset > 0) {
            scrollOffset--;
            rebuildWidgets();
            return true;
        }
        // Passes the event to the parent when the list is already at that end or the amount is
        // zero.
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    // The background is drawn as part of the panel in method_25394.
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int panelHeight = getPanelHeight();
        int visibleRows = getVisibleRows();

        int panelX = (this.field_22789 - PANEL_WIDTH) / 2;
        int panelY = Math.max(10, (this.field_22790 - panelHeight) / 2);

        // Fills the whole area first, then the offset shadow, the panel body and a 2-pixel border
        // drawn as four strips.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xB0050A12);

        context.method_25294(panelX + 6, panelY + 6, panelX + PANEL_WIDTH + 6, panelY + panelHeight + 6, 0x22000000);
        context.method_25294(panelX, panelY, panelX + PANEL_WIDTH, panelY + panelHeight, 0xD2091320);

        int glow = 0xFF7A95FF;
        context.method_25294(panelX, panelY, panelX + PANEL_WIDTH, panelY + 2, glow);
        context.method_25294(panelX, panelY + panelHeight - 2, panelX + PANEL_WIDTH, panelY + panelHeight, glow);
        context.method_25294(panelX, panelY, panelX + 2, panelY + panelHeight, glow);
        context.method_25294(panelX + PANEL_WIDTH - 2, panelY, panelX + PANEL_WIDTH, panelY + panelHeight, glow);

        context.method_25294(panelX + 2, panelY + 2, panelX + PANEL_WIDTH - 2, panelY + HEADER_HEIGHT, 0x33192A44);
        context.method_25294(panelX + 12, panelY + HEADER_HEIGHT, panelX + PANEL_WIDTH - 12, panelY + HEADER_HEIGHT + 1, 0x335F7FFF);

        // Draws the 120 by 60 logo at its full texture size, left of the title text that starts at
        // panelX + 150.
        context.method_25290(class_10799.field_56883, BRAND_TEXTURE, panelX + INNER_PAD, panelY + 12, 0.0F, 0.0F, 120, 60, 120, 60);

        context.method_27535(this.field_22793, class_2561.method_43470("PLAYER RADAR"), panelX + 150, panelY + 20, 0xFFFFFFFF);
        context.method_51439(this.field_22793, class_2561.method_43470("Classic radar settings"), panelX + 150, panelY + 38, 0xFFAFC8FF, false);
        context.method_51439(this.field_22793, class_2561.method_43470("Use arrows for values - Scroll for more"), panelX + 150, panelY + 52, 0xFF8EA8D8, false);

        // The track starts where the list starts and spans the panel height between header and
        // footer, less 12.
        drawScrollBar(context, panelX + PANEL_WIDTH - 8, panelY + HEADER_HEIGHT + 12, panelHeight - HEADER_HEIGHT - FOOTER_HEIGHT - 12, visibleRows);

        // Called last, after the fills, so anything it draws lands on top of the panel.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void drawScrollBar(class_332 context, int x, int y, int height, int visibleRows) {
        context.method_25294(x, y, x + 4, y + height, 0x441B2D4B);
        // At least 1, so the division below is safe when every row fits and the knob just stays at
        // the top.
        int maxScroll = Math.max(1, rows.size() - visibleRows);
        // Knob length matches the visible share of rows with an 18-pixel minimum; e.g. a track of
        // 198 with 6 of 13 rows gives 91, leaving 107 of travel.
        int knobHeight = Math.max(18, height * visibleRows / Math.max(rows.size(), 1));
        int travel = height - knobHeight;
        // Moves the knob linearly with the offset, e.g. 107 * 7 / 7 puts it at the bottom when
        // scrolled fully.
        int knobY = y + (travel * scrollOffset) / maxScroll;
        context.method_25294(x, knobY, x + 4, knobY + knobHeight, 0xFF7A95FF);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25419() {
        assert field_22787 != null;
        field_22787.method_1507(parent);
    }

    private static String onOff(boolean value) {
        return value ? "ON" : "OFF";
    }

    private static String prettyCorner(RadarConfig.Corner corner) {
        return corner == RadarConfig.Corner.TOP_RIGHT ? "Top Right" : "Top Left";
    }

    private static String prettyCoordsPosition(RadarConfig.CoordsPosition pos) {
        return switch (pos) {
            case TOP -> "Top";
            case BOTTOM -> "Bottom";
            case LEFT -> "Left";
            case RIGHT -> "Right";
            case CENTER -> "Center";
        };
    }

    private static String prettyRadarType(RadarConfig.RadarType type) {
        return switch (type) {
            case ROUND -> "Round";
            case SQUARE -> "Square";
            case SQUARE_ALT -> "Square Alt";
            case DECAGON -> "Decagon";
        };
    }

    private enum RowMode {
        TOGGLE,
        ARROWS
    }

    private static class Row {

        /**
         * label is the text shown; the null actions from the factories are never run, because
         * rebuildWidgets picks the action by mode.
         */
        final String label;
        final RowMode mode;
        final Runnable primaryAction;
        final Runnable leftAction;
        final Runnable rightAction;
        final Supplier<String> valueSupplier;

        private Row(String label, RowMode mode, Runnable primaryAction, Runnable leftAction, Runnable rightAction, Supplier<String> valueSupplier) {
            this.label = label;
            this.mode = mode;
            this.primaryAction = primaryAction;
            this.leftAction = leftAction;
            this.rightAction = rightAction;
            this.valueSupplier = valueSupplier;
        }

        /**
         * Toggle rows use only primaryAction and leave both arrow actions null.
         */
        static Row toggle(String label, Runnable action, Supplier<String> valueSupplier) {
            return new Row(label, RowMode.TOGGLE, action, null, null, valueSupplier);
        }

        /**
         * Arrow rows use only the left and right actions and leave primaryAction null.
         */
        static Row arrows(String label, Runnable leftAction, Runnable rightAction, Supplier<String> valueSupplier) {
            return new Row(label, RowMode.ARROWS, null, leftAction, rightAction, valueSupplier);
        }
    }
}
