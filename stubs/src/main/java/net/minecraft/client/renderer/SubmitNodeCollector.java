// Stand-in for Minecraft 26.1's SubmitNodeCollector (stubs/, not the game's code). It is not a
// renderer: it keeps what it is handed, so that a caller can read it back. Each geometry keeps its
// RenderType and the vertices that its callback wrote, placed by the pose; each text keeps its
// string, colour and place.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.util.ARGB;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Nothing is drawn here, unlike the game's collector: each call only appends to geometries or
 * texts for a caller to read back.
 */
public class SubmitNodeCollector {
    public record Geometry(RenderType renderType, List<Vertex> vertices) {
    }

    public record Text(String text, int color, Vector3f position) {
    }

    public static final class Vertex {
        public final Vector3f position;
        public int color;
        public float u;
        public float v;

        Vertex(Vector3f position) {
            this.position = position;
        }
    }

    public final List<Geometry> geometries = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();

    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        List<Vertex> vertices = new ArrayList<>();
        renderer.render(poseStack.last(), new VertexConsumer() {
            @Override
            public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
                vertices.add(new Vertex(pose.transformPosition(x, y, z, new Vector3f())));
                return this;
            }

            @Override
            public VertexConsumer setColor(int red, int green, int blue, int alpha) {
                vertices.getLast().color = ARGB.color(alpha, red, green, blue);
                return this;
            }

            @Override
            public VertexConsumer setUv(float u, float v) {
                vertices.getLast().u = u;
                vertices.getLast().v = v;
                return this;
            }

            // Overlay, light and normal are dropped in this stub, whereas a real vertex buffer
            // writes each of them into the vertex.
            @Override
            public VertexConsumer setOverlay(int overlay) {
                return this;
            }

            @Override
            public VertexConsumer setLight(int light) {
                return this;
            }

            @Override
            public VertexConsumer setNormal(float x, float y, float z) {
                return this;
            }
        });
        geometries.add(new Geometry(renderType, vertices));
    }

    /**
     * Only the string, colour and transformed place are kept; shadow, display mode, light,
     * background, outline and style are ignored, unlike the game, which draws with them.
     */
    public void submitText(PoseStack poseStack, float x, float y, FormattedCharSequence text, boolean dropShadow,
                           Font.DisplayMode displayMode, int light, int color, int backgroundColor, int outlineColor) {
        texts.add(new Text(text.text(), color, poseStack.last().pose().transformPosition(x, y, 0.0F, new Vector3f())));
    }

    @FunctionalInterface
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer consumer);
    }
}
