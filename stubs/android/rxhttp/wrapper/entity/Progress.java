// Stand-in for RxHttp's Progress (not the library's own code): a download's percent and sizes.
package rxhttp.wrapper.entity;

public class Progress {
    private final int progress;
    private final long currentSize, totalSize;

    public Progress(int progress, long currentSize, long totalSize) {
        this.progress = progress;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public int getProgress() {
        return progress;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
