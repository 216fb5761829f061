/*
 * Chooses the PaperRequest implementation from the load type given at construction. Each
 * createLoader call builds a new instance and overwrites the field.
 */
package paper.loader;

import paper.callback.PaperRequest;
import paper.request.CwareRequest;
import paper.request.GatewayRequest;
import paper.request.LegacyKcjyRequest;

public class PaperLoaderFactory {
    private int loadPaperType;

    private PaperRequest loader;

    public PaperLoaderFactory(int loadPaperType) {
        this.loadPaperType = loadPaperType;
    }

    public PaperRequest createLoader() {
        // 根据加载类型选择讲义请求的实现
        switch (loadPaperType) {
            // Type 1 gives CwareRequest and 3 gives GatewayRequest. Type 2 and every unrecognised
            // value give LegacyKcjyRequest.
            case 1:
                loader = new CwareRequest();
                break;
            case 3:
                loader = new GatewayRequest();
                break;
            case 2:
            default:
                loader = new LegacyKcjyRequest();
                break;

        }
        return loader;
    }
}
