/*
 * Draws a path as a trail of brush stamps. renderPath copies the brush settings into the
 * StrokeState. It then fills the state with stamps, using addPoint for a single point or
 * addSegment for each pair of neighbouring points, placed evenly at the brush spacing. renderQuads
 * reads the stamps back, turns each into a rotated textured quad, packs all quads into one
 * triangle strip bound to vertex attributes 0 to 2, draws it, and returns the union of the rotated
 * quad bounds. The spacing remainder is kept in the state between segments and copied back to the
 * path at the end.
 */
package glrender;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TextQuadRenderer {
    /**
     * Each stamp is read back as five floats, in order: x, y, radius, rotation in radians, and
     * alpha.
     */
    private static RectF renderQuads(StrokeState gl) {
        RectF trueBounds = new RectF(0, 0, 0, 0);
        int numQuads = gl.getCount();
        if (numQuads <= 0) {
            return trueBounds;
        }
        // Each quad needs 4 vertices, plus 2 linking vertices between neighbouring quads, with 5
        // floats of 4 bytes per vertex; 3 quads give 16 vertices, or 320 bytes.
        ByteBuffer byteBuf = ByteBuffer.allocateDirect((numQuads*4 + (numQuads-1)*2) * 5 * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        FloatBuffer buf = byteBuf.asFloatBuffer();
        ((Buffer) buf).position(0);
        gl.setPosition(0);
        int numVerts = 0;
        for (int quadNum = 0; quadNum < numQuads; ++quadNum) {
            float x = gl.read();
            float y = gl.read();
            float rad = gl.read();
            float rot = gl.read();
            float trans = gl.read();
            // A square of side 2*rad centred on the stamp, with corners listed top-left,
            // top-right, bottom-left, bottom-right as a strip needs.
            RectF quadBounds = new RectF(x - rad, y - rad, x + rad, y + rad);
            float[] quadVertices = {
                    quadBounds.left, quadBounds.top,
                    quadBounds.right, quadBounds.top,
                    quadBounds.left, quadBounds.bottom,
                    quadBounds.right, quadBounds.bottom
            };
            float cx = quadBounds.centerX();
            float cy = quadBounds.centerY();
            Matrix matrix = new Matrix();
            // Rotation is stored in radians but Matrix takes degrees; the square turns about its
            // own centre.
            matrix.setRotate((float)Math.toDegrees(rot), cx, cy);
            matrix.mapPoints(quadVertices);
            // mapRect gives the axis-aligned box of the rotated square; rad 1 turned 45 degrees
            // gives a half-width of about 1.414.
            matrix.mapRect(quadBounds);
            RectUtil.normalize(quadBounds);
            trueBounds.union(quadBounds);
            // Repeating the first corner of each later quad, after the previous quad's repeated
            // last corner, forms zero-area triangles that join the quads into one strip.
            if (numVerts != 0) {
                // Extra linking vertices
                buf.put(quadVertices[0]); buf.put(quadVertices[1]);
                buf.put(0.0f); buf.put(0.0f);
                buf.put(trans);
                ++numVerts;
            }
            buf.put(quadVertices[0]); buf.put(quadVertices[1]);
            buf.put(0.0f); buf.put(0.0f);
            buf.put(trans);
            buf.put(quadVertices[2]); buf.put(quadVertices[3]);
            buf.put(1.0f); buf.put(0.0f);
            buf.put(trans);
            buf.put(quadVertices[4]); buf.put(quadVertices[5]);
            buf.put(0.0f); buf.put(1.0f);
            buf.put(trans);
            buf.put(quadVertices[6]); buf.put(quadVertices[7]);
            buf.put(1.0f); buf.put(1.0f);
            buf.put(trans);
            numVerts += 4;
            if (quadNum != numQuads - 1) {
                // Extra linking vertices
                buf.put(quadVertices[6]); buf.put(quadVertices[7]);
                buf.put(1.0f); buf.put(1.0f);
                buf.put(trans);
                ++numVerts;
            }
        }
        ((Buffer) buf).position(0);
        int attrLoc = 0;
        int size = 2;
        int stride = 5 * 4;
        // Attribute 0 is the position: 2 floats at offset 0, with a stride of 20 bytes per vertex.
        GLES20.glVertexAttribPointer(attrLoc, size, GLES20.GL_FLOAT, false, stride, buf.slice());
        GLES20.glEnableVertexAttribArray(attrLoc);

        attrLoc = 1;
        size = 2;
        ((Buffer) buf).position(2);
        GLES20.glVertexAttribPointer(attrLoc, size, GLES20.GL_FLOAT, true, stride, buf.slice());
        GLES20.glEnableVertexAttribArray(attrLoc);

        attrLoc = 2;
        size = 1;
        ((Buffer) buf).position(4);
        GLES20.glVertexAttribPointer(attrLoc, size, GLES20.GL_FLOAT, true, stride, buf.slice());
        GLES20.glEnableVertexAttribArray(attrLoc);

        // numVerts ends at numQuads*6-2, which exactly fills the buffer allocated above.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, numVerts);
        return trueBounds;
    }

    private static void addSegment(Vec2 a, Vec2 b, StrokeState gl) {
        double length = a.distanceTo(b);
        Vec2 dir = b.subtract(a);
        Vec2 defDir = new Vec2(1, 1, 0);
        // A non-zero brush angle is used as a fixed rotation; otherwise each stamp follows the
        // segment's direction.
        float rotation = Math.abs(gl.angle) > 0
                ? gl.angle
                : (float)Math.atan2(dir.y, dir.x);

        // The radius is scaled by the end point's z, so the whole segment uses b's value.
        float brushRadius = (float)(gl.size * b.z * gl.scale * 1.0 / gl.baseSize);
        // Spacing never drops below 1; a factor of 0.15 with radius 4 gives 0.6, which is raised
        // to 1.
        double spacing = Math.max(1, gl.spacingFactor*brushRadius);
        // A zero-length segment uses (1,1) so that no division by zero occurs.
        Vec2 norm = length > 0 ? dir.scale(1.0 / length) : defDir;
        // Stamps at edge points are 15% more opaque, capped at 1.
        float alphaAtCorner = Math.min(1, gl.alpha*1.15f);

        boolean first = a.edge;
        boolean last = b.edge;
        double progress = gl.remainder;

        // Reserves one stamp per spacing step; with length 10, remainder 0.5 and spacing 2,
        // ceil(4.75) gives 5, matching the stamps placed at 0.5, 2.5, 4.5, 6.5 and 8.5.
        int numPoints = (int)Math.ceil((length - progress) / spacing);
        int startIndex = gl.getCount();
        gl.prepare(numPoints);
        gl.setPosition(startIndex);
        Vec2 point = a.add(norm.scale(gl.remainder));
        boolean canAdd = true;
        // Starting at the carried remainder keeps the spacing even across the joins between
        // segments.
        for (; progress <= length; progress += spacing) {
            float alpha = first ? alphaAtCorner : gl.alpha;
            canAdd = gl.add(point.toPointF(),
                    brushRadius, rotation, alpha, -1);

            if (!canAdd) {
                break;
            }
            point = point.add(norm.scale(spacing));
            first = false;
        }
        // An edge end point gets one extra stamp exactly at b, unless adding stopped early.
        if (canAdd && last) {
            gl.prepare(1);
            gl.add(b.toPointF(),
                    brushRadius, rotation, alphaAtCorner, -1);
        }
        // In the example above, progress ends at 10.5, so the next segment starts 0.5 along.
        gl.remainder = progress - length; // Carry over leftover from last segment
    }

    /**
     * A lone point is drawn as one stamp after a reset; its radius ignores z, and its rotation is
     * 0 unless the brush has a fixed angle.
     */
    private static void addPoint(Vec2 point, StrokeState gl) {
        float brushRadius = (float)(gl.size * gl.scale * 1 / gl.baseSize);
        PointF position = point.toPointF();
        float rotation = Math.abs(gl.angle) > 0
                ? gl.angle
                : 0.0f;
        float alpha = gl.alpha;
        gl.reset();
        gl.prepare(1);
        gl.add(position,
                brushRadius, rotation, alpha, 0);
    }

    public static RectF renderPath(PathData pathData, StrokeState gl, boolean forUser) {
        gl.size = pathData.getSize();
        gl.spacingFactor = pathData.getBrush().getSpacing();
        // Drawing for the user forces full opacity instead of the brush's alpha.
        gl.alpha = forUser ? 1.0f : pathData.getBrush().getAlpha();
        gl.angle = pathData.getBrush().getAngle();
        gl.scale = pathData.getBrush().getScale();

        final int numPoints = pathData.getCount();
        // An empty path returns null and draws nothing, unlike the empty rectangle renderQuads
        // returns for an empty state.
        if (numPoints == 0) {
            return null;
        }
        if (numPoints == 1) {
            addPoint(pathData.getPoints()[0], gl);
        } else {
            Vec2[] points = pathData.getPoints();
            // The state is reset once before all the segments, so their stamps accumulate into a
            // single draw call.
            gl.reset();
            for (int i = 0; i < points.length-1; i++) {
                addSegment(points[i], points[i+1], gl);
            }
        }

        pathData.remainder = gl.remainder;
        return renderQuads(gl);
    }
}
