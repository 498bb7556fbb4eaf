/*
 * Replaces the loader with a java.lang.reflect.Proxy that logs each call, so the test sees which
 * ImageLoader overload each helper calls.
 */
package image.loader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class ImageLoadingTest {

    /** Both helpers hand the caller's retry count to the loader's maxTries overload. */
    @Test
    public void helpersPassTheRetryCountToTheLoader() {
        List<String> calls = new ArrayList<>();
        ImageLoader loader = (ImageLoader) Proxy.newProxyInstance(ImageLoader.class.getClassLoader(), new Class<?>[]{ImageLoader.class}, (proxy, method, args) -> {
            // A call with three arguments is logged with its third argument, the retry count; a
            // call with any other number of arguments logs "default".
            calls.add(method.getName() + " " + (args.length == 3 ? args[2] : "default"));
            return null;
        });
        ImageLoading.loadImageFrom(loader, "https://example.org/a.png", new ImageCallback(), 3);
        ImageLoading.loadImageBytesFrom(loader, "https://example.org/a.png", new ImageCallback(), 5);
        assertEquals(List.of("loadImage 3", "loadImageBytes 5"), calls);
    }
}
