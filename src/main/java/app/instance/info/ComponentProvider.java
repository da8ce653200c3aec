/*
 * Contract for components that attach to a context and report their class infos.
 */
package app.instance.info;

import android.content.Context;

import java.util.List;

/**
 * 组件注册类
 */
public interface ComponentProvider {

    void attach(Context context);

    List<ClassInfo> loadClassInfos(Context context);
}
