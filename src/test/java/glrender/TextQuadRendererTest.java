package glrender;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextQuadRendererTest {

    @Test
    public void stampsAlongThePathCarryingTheSpacingAcrossJoints() {
        // Radius 2 and spacing 1.5 x radius = 3: stamps at 0, 3, 6, 9, then 12, 15, 18 after
        // carrying 2 over the joint, and one on the edge point 20; 1 is left over.
        Vec2 end = new Vec2(20, 0, 1);
        end.edge = true;
        PathData path = new PathData(new Vec2[]{new Vec2(0, 0, 1), new Vec2(10, 0, 1), end}, 2,
                new Brush(1.5f, 0.5f, 0, 1));
        StrokeState gl = new StrokeState();

        RectF bounds = TextQuadRenderer.renderPath(path, gl, false);

        assertEquals(8, gl.getCount());
        gl.setPosition(4);
        assertEquals(12f, gl.read(), 1e-4f);
        assertEquals(1.0, path.remainder, 1e-6);
        assertEquals(new RectF(-2, -2, 22, 2), bounds);
    }
}
