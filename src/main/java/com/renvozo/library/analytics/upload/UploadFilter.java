package com.renvozo.library.analytics.upload;

import com.renvozo.library.analytics.entity.LogEntity;

/**
 * Lets a log through only when it has something to report.
 */
final class UploadFilter {
    boolean accept(LogEntity data) {
        return !data.launches.isEmpty() || !data.sessions.isEmpty() || !data.events.isEmpty();
    }
}
