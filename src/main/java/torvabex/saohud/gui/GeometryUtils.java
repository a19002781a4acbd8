/*
 * Geometry helpers for the HUD renderers: textured quads placed on a ring around an entity, quads
 * mirrored so both faces show, text laid character by character around a circle, and colour
 * interpolation. The curved helpers funnel into drawDoubleSidedCurvedQuad and the flat ones into
 * drawMirroredQuad. Both end at addVertex, which writes every vertex with the same overlay, light
 * and normal. Texture regions arrive in pixels and are divided by the texture size into 0–1 UVs
 * before emission.
 */
package torvabex.saohud.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

import torvabex.saohud.config.SaoConfig;

public class GeometryUtils {
    public static final Identifier SAO_FONT = Identifier.fromNamespaceAndPath("saohud", "sao_font");

    /**
     * Holds a reusable one-character string for each char code from 0 to 255, so drawCircularText
     * need not build a new string per glyph for those characters.
     */
    private static final String[] CHAR_STRING_CACHE = new String[256];
    /**
     * Overwritten by every rotationY call and read at once by mulPose, so each use must finish
     * before the next rotationY.
     */
    private static final Matrix4f SHARED_ROTATION = new Matrix4f();

    static {
        for (int i = 0; i < 256; i++) {
            CHAR_STRING_CACHE[i] = String.valueOf((char) i);
        }
    }

    private static String getCharAsString(char c) {
        return c < 256 ? CHAR_STRING_CACHE[c] : String.valueOf(c);
    }

    public static void renderCurvedLayerSegment(
            VertexConsumer consumer,
            Matrix4f matrix,
            float sin, float cos, float radius,
            float segmentWidth, float segmentHeight, float segmentY,
            float segmentStart, float segmentEnd,
            float layerStart, float layerEnd,
            int index, float polyWidth,
            int color,
            int barHpHeight,
            int fullHpBarWidth
    ) {
        // A layer that does not overlap the segment's span draws nothing; merely touching at one
        // edge counts as no overlap.
        if (layerEnd <= segmentStart || layerStart >= segmentEnd) {
            return;
        }

        // Maps the layer span into the segment's 0–1 local range. Example: segment 0.2–0.4 and
        // layer 0.0–0.3 give localMin 0 and localMax 0.5, so only the segment's first half is
        // drawn.
        float localMin = Mth.clamp((layerStart - segmentStart) / (segmentEnd - segmentStart), 0.0f, 1.0f);
        float localMax = Mth.clamp((layerEnd - segmentStart) / (segmentEnd - segmentStart), 0.0f, 1.0f);

        // Each segment owns a polyWidth-wide texture slice starting at index * polyWidth; with
        // polyWidth 32, index 2 and the example above, uOffset is 64 and uWidth is 16.
        float uOffset = polyWidth * index + polyWidth * localMin;
        float uWidth = polyWidth * (localMax - localMin);

        float drawX = segmentWidth * localMin;
        float drawWidth = segmentWidth * (localMax - localMin);
        // Centre of the drawn part relative to the segment centre: segmentWidth 10 with the
        // example gives drawX 0, drawWidth 5 and xOffset -2.5, which is then applied along the
        // ring tangent (cos, -sin).
        float xOffset = drawX - (segmentWidth / 2.0f) + drawWidth / 2.0f;

        float worldX = xOffset * cos;
        float worldZ = xOffset * -sin;

        // V spans the whole texture height (texY 0, height barHpHeight), while U is measured
        // against fullHpBarWidth.
        drawDoubleSidedCurvedQuad(
                consumer, matrix, sin, cos, radius,
                segmentY, segmentHeight,
                worldX, worldZ, drawWidth,
                uOffset, uWidth, barHpHeight,
                0, fullHpBarWidth, barHpHeight,
                color
        );
    }

    public static void drawAlignedCurvedQuad(
            VertexConsumer consumer,
            Matrix4f matrix,
            float sin, float cos, float radius,
            float width, float height, float y,
            float uWidth, float vHeight, float uOffset,
            float textureWidth, float textureHeight,
            int color
    ) {
        drawDoubleSidedCurvedQuad(
                consumer, matrix, sin, cos, radius,
                y, height, 0.0f, 0.0f, width,
                uOffset, uWidth, vHeight, 0.0f,
                textureWidth, textureHeight, color
        );
    }

        public static void drawDoubleSidedCurvedQuad(
            VertexConsumer consumer,
            Matrix4f matrix,
            float sin, float cos, float radius,
            float y, float height,
            float offsetX, float offsetZ, float width,
            float uOffset, float uWidth, float vHeight, float texY,
            float texMaxWidth, float texMaxHeight,
            int color
    ) {
        int a = ARGB.alpha(color);
        // A zero alpha channel is treated as fully opaque
        if (a == 0) {
            a = 255;
        }
        final int r = ARGB.red(color);
        final int g = ARGB.green(color);
        final int b = ARGB.blue(color);

        // The quad centre lies on the ring at the angle whose sine and cosine are passed in, and
        // the tangent there is (cos, -sin), held as cos in X and tz in Z.
        float cx = sin * radius;
        float cz = cos * radius;
        float tz = -sin;

        cx += offsetX;
        cz += offsetZ;

        float halfWidth = width / 2.0f;
        // The end points lie half the width on either side of the centre along the tangent, so the
        // quad itself is flat and only its centre touches the ring.
        float x1 = cx - cos * halfWidth;
        float z1 = cz - tz * halfWidth;
        float x2 = cx + cos * halfWidth;
        float z2 = cz + tz * halfWidth;

        float yTop = y + height;

        // Pixel coordinates become 0–1 UVs; the vertices at yTop take maxV and those at y take
        // minV.
        float minU = uOffset / texMaxWidth;
        float maxU = (uOffset + uWidth) / texMaxWidth;
        float minV = texY / texMaxHeight;
        float maxV = (texY + vHeight) / texMaxHeight;

        addVertex(consumer, matrix, x1, yTop, z1, minU, maxV, r, g, b, a);
        addVertex(consumer, matrix, x2, yTop, z2, maxU, maxV, r, g, b, a);
        addVertex(consumer, matrix, x2, y,    z2, maxU, minV, r, g, b, a);
        addVertex(consumer, matrix, x1, y,    z1, minU, minV, r, g, b, a);

        float eps = 0.0001f;
        // The second quad lists the same corners in reverse order, so its winding faces the other
        // way and it shows when the first is culled. The tiny shift keeps the two from fighting in
        // the depth buffer, and it runs along Z rather than along the quad's normal.
        addVertex(consumer, matrix, x1, y,    z1 - eps, minU, minV, r, g, b, a);
        addVertex(consumer, matrix, x2, y,    z2 - eps, maxU, minV, r, g, b, a);
        addVertex(consumer, matrix, x2, yTop, z2 - eps, maxU, maxV, r, g, b, a);
        addVertex(consumer, matrix, x1, yTop, z1 - eps, minU, maxV, r, g, b, a);}

    public static void drawCircularText(
            PoseStack stack, String text,
            float posX, float posY, float posZ,
            float scale, float degOffset,
            boolean isPlayer,
            SubmitNodeCollector submitNodeCollector,
            Minecraft mc
    ) {
        stack.pushPose();

        // Scaling by 1/scale and then translating by pos*scale leaves the origin at pos in parent
        // units while glyphs shrink; scaledZ is the ring radius in the shrunk units.
        float invScale = 1.0f / scale;
        stack.scale(invScale, invScale, invScale);

        float scaledZ = posZ * scale;
        stack.translate(posX * scale, posY * scale, 0.0f);

        // Degrees that one unit of text width spans at radius scaledZ, used to turn the running
        // width into an angle. Example: scaledZ 57.3 gives about 1°, so a 6-unit glyph advances
        // about 6°.
        float rotationFactor = (float) Mth.atan2(1.0, scaledZ) * (180.0f / (float) Math.PI);
        int yOffset = isPlayer ? -5 : -7;
        
        Style style = SaoConfig.enableSaoFont ? Style.EMPTY.withFont(new FontDescription.Resource(SAO_FONT)) : Style.EMPTY;

        float currentXOffset = 0.0f;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String character = getCharAsString(c);

            Component charComp = Component.literal(character).withStyle(style);

            stack.pushPose();

            // Each glyph turns about Y by a fixed 3° plus degOffset plus the angle of its start,
            // then moves out to the radius, so the string wraps around the ring instead of running
            // straight.
            stack.mulPose(SHARED_ROTATION.rotationY((3.0f + degOffset + (currentXOffset * rotationFactor)) * Mth.DEG_TO_RAD));
            stack.translate(0.0f, 0.0f, scaledZ);

            submitNodeCollector.submitText(
                    stack, 0.0f, yOffset,
                    charComp.getVisualOrderText(), false, Font.DisplayMode.NORMAL,
                    15728880, -1, 0, 0
            );

            stack.popPose();

            // The advance is measured on the styled component, so widths match the font actually
            // drawn.
            currentXOffset += mc.font.width(charComp);
        }

        stack.popPose();
    }


    public static void submitGeometry(
            SubmitNodeCollector collector,
            PoseStack stack,
            RenderType renderType,
            BiConsumer<PoseStack.Pose, VertexConsumer> geometry
    ) {
        collector.submitCustomGeometry(stack, renderType, geometry::accept);
    }

    public static int lerpARGB(int color1, int color2, float delta) {
        // delta is clamped to 0–1, and zero alpha is read as 255 at both ends, as in the quad
        // helpers. Example: 0xFF000000 to 0x00FFFFFF at 0.5 gives alpha 255 and each colour
        // channel (int) 127.5 = 127, because the cast truncates.
        float t = Mth.clamp(delta, 0.0f, 1.0f);
        int a1 = ARGB.alpha(color1);
        if (a1 == 0) {
            a1 = 255;
        }
        int r1 = ARGB.red(color1);
        int g1 = ARGB.green(color1);
        int b1 = ARGB.blue(color1);
        int a2 = ARGB.alpha(color2);
        if (a2 == 0) {
            a2 = 255;
        }
        int r2 = ARGB.red(color2);
        int g2 = ARGB.green(color2);
        int b2 = ARGB.blue(color2);

        int a = (int) Mth.lerp(t, a1, a2);
        int r = (int) Mth.lerp(t, r1, r2);
        int g = (int) Mth.lerp(t, g1, g2);
        int b = (int) Mth.lerp(t, b1, b2);

        return ARGB.color(a, r, g, b);
    }

    public static void drawMirroredQuad(
            PoseStack stack,
            VertexConsumer consumer,
            float x1, float x2, float y1, float y2,
            float blitOffset,
            float minU, float maxU, float minV, float maxV,
            int color
    ) {
        drawMirroredQuad(stack.last(), consumer, x1, x2, y1, y2, blitOffset, minU, maxU, minV, maxV, color);
    }

    public static void drawMirroredQuad(
            PoseStack.Pose pose,
            VertexConsumer consumer,
            float x1, float x2, float y1, float y2,
            float blitOffset,
            float minU, float maxU, float minV, float maxV,
            int color
    ) {
        Matrix4f matrix = pose.pose();
        int a = ARGB.alpha(color);
        if (a == 0) {
            a = 255;
        }
        int r = ARGB.red(color);
        int g = ARGB.green(color);
        int b = ARGB.blue(color);

        // Pass 0 draws the front at blitOffset, and pass 1 draws the same corners in reverse order
        // 0.001 behind it, so each corner keeps its UV but the two faces have opposite winding.
        for (int i = 0; i < 2; i++) {
            boolean front = (i == 0);
            float zOffset = blitOffset + (front ? 0f : -0.001f);
            
            addVertex(consumer, matrix, x1, front ? y2 : y1, zOffset, minU, front ? maxV : minV, r, g, b, a);
            addVertex(consumer, matrix, x2, front ? y2 : y1, zOffset, maxU, front ? maxV : minV, r, g, b, a);
            addVertex(consumer, matrix, x2, front ? y1 : y2, zOffset, maxU, front ? minV : maxV, r, g, b, a);
            addVertex(consumer, matrix, x1, front ? y1 : y2, zOffset, minU, front ? minV : maxV, r, g, b, a);
        }
    }

    /**
     * Overlay, light and normal are the same for every vertex; only position, colour and UV vary.
     */
    public static void addVertex(VertexConsumer consumer, Matrix4f matrix, float x, float y, float z, float u, float v, int r, int g, int b, int a) {
        consumer.addVertex(matrix, x, y, z)
                .setColor(r, g, b, a)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(15728880)
                .setNormal(0, 1, 0);
    }

    public static void drawMirroredTextureRegion(
            PoseStack stack,
            VertexConsumer consumer,
            float x1, float x2, float y1, float y2,
            float blitOffset,
            float uWidth, float vHeight,
            float uOffset, float vOffset,
            float textureWidth, float textureHeight,
            int color
    ) {
        // Converts the pixel region to UVs: uOffset 32 and uWidth 64 on a 256-wide texture give U
        // from 0.125 to 0.375.
        drawMirroredQuad(
                stack,
                consumer,
                x1, x2, y1, y2,
                blitOffset,
                uOffset / textureWidth,
                (uOffset + uWidth) / textureWidth,
                vOffset / textureHeight,
                (vOffset + vHeight) / textureHeight,
                color
        );
    }
}
