/*
 * Builds a chain of image filters for either a numeric style id or an asset path. Each build
 * starts a LinkedList with a plain Filter and may add a three-filter face prefix: BaseFilter and
 * CommonFilter, then ExtraFilter when test is set or BackgroundFilter when only showFace is set.
 * It then appends at most one style-specific filter and wraps the list in a FilterChain whose
 * filter count is set to the list size. The STYLE constants are the ids getFilter accepts, and an
 * id matching no case in its switch throws. Both methods are static and keep no state, so each
 * call creates fresh filter objects.
 */
package com.renvozo.realtime.util;

import android.content.Context;

import com.renvozo.realtime.filter.LiuNianFilter;
import com.renvozo.realtime.filter.MapyFilter;
import com.renvozo.realtime.filter.BackgroundFilter;
import com.renvozo.realtime.filter.MoRanFilter;
import com.renvozo.realtime.filter.MysticalFilter;
import com.renvozo.realtime.filter.MultiMaskFilter;
import com.renvozo.realtime.filter.Style130Filter;
import com.renvozo.realtime.filter.Style126Filter;
import com.renvozo.realtime.filter.Style220Filter;
import com.renvozo.realtime.filter.ExtraFilter;
import com.renvozo.realtime.filter.Style107Filter;
import com.renvozo.realtime.filter.Style149Filter;
import com.renvozo.realtime.filter.Filter;
import com.renvozo.realtime.filter.Style175Filter;
import com.renvozo.realtime.filter.Style165Filter;
import com.renvozo.realtime.filter.Style104Filter;
import com.renvozo.realtime.filter.Style119Filter;
import com.renvozo.realtime.filter.PathStyleFilter;
import com.renvozo.realtime.filter.Style160Filter;
import com.renvozo.realtime.filter.Style174Filter;
import com.renvozo.realtime.filter.Style120Filter;
import com.renvozo.realtime.filter.BaseFilter;
import com.renvozo.realtime.filter.CommonFilter;
import com.renvozo.realtime.filter.FilterChain;
import com.renvozo.realtime.filter.Style161Filter;
import com.renvozo.realtime.model.Project;

import java.util.LinkedList;
import java.util.List;

/**
 * 所有效果相关的工具
 */
public class EffectTools {
    /**
     * Style ids, each equal to the number in its name and matched in getFilter's switch. Several
     * ids share one filter class and differ only by the asset path handed to it.
     */
    public static final int STYLE_363 = 363;
    public static final int STYLE_358 = 358;
    public static final int STYLE_357 = 357;
    public static final int STYLE_360 = 360;
    public static final int STYLE_359 = 359;
    public static final int STYLE_427 = 427;
    public static final int STYLE_426 = 426;
    public static final int STYLE_425 = 425;
    public static final int STYLE_480 = 480;
    public static final int STYLE_491 = 491;
    /**
     * 无效果
     */
    public static final int NO_FILTER = 0;
    /**
     * A new id needs both a constant and a case in getFilter. Without the case, getFilter throws
     * IllegalStateException for that id.
     */
    public static final int STYLE_113 = 113;
    public static final int STYLE_102 = 102;
    public static final int STYLE_104 = 104;
    public static final int STYLE_107 = 107;
    public static final int STYLE_118 = 118;
    public static final int STYLE_119 = 119;
    public static final int STYLE_120 = 120;
    public static final int STYLE_126 = 126;
    public static final int STYLE_130 = 130;
    public static final int STYLE_132 = 132;
    public static final int STYLE_149 = 149;
    public static final int STYLE_160 = 160;
    public static final int STYLE_161 = 161;
    public static final int STYLE_165 = 165;
    public static final int STYLE_167 = 167;
    public static final int STYLE_174 = 174;
    public static final int STYLE_175 = 175;
    public static final int STYLE_181 = 181;
    public static final int STYLE_182 = 182;
    public static final int STYLE_190 = 190;
    public static final int STYLE_195 = 195;
    public static final int STYLE_196 = 196;
    public static final int STYLE_199 = 199;
    public static final int STYLE_211 = 211;
    public static final int STYLE_214 = 214;
    public static final int STYLE_217 = 217;
    public static final int STYLE_220 = 220;
    public static final int STYLE_223 = 223;
    public static final int STYLE_225 = 225;
    public static final int STYLE_283 = 283;
    public static final int STYLE_284 = 284;
    public static final int STYLE_311 = 311;
    public static final int STYLE_361 = 361;

    /**
     * The chain length depends on the flags and the id. With both flags false it is the plain
     * Filter plus the style filter: 1 for NO_FILTER, 2 otherwise. Either flag adds three filters,
     * giving 4 or 5. Every filter except the first plain Filter receives the context. An unknown
     * id throws only after the prefix filters have already been constructed; those objects are
     * then dropped.
     */
    public static Filter getFilter(Context context, int type, boolean showFace, boolean test) {
        // Logs the requested id before anything is built, so an id that later throws still appears
        // in the log.
        Logger.log("jdoe", "EffectTools--->getFilter id=" + type);
        List<Filter> filters = new LinkedList<Filter>();
        // every chain starts with the plain base filter
        filters.add(new Filter());
        // test is checked first, so when both flags are true the prefix ends with ExtraFilter and
        // showFace has no effect.
        if (test) {
            filters.add(new BaseFilter(context));
            filters.add(new CommonFilter(context));
            filters.add(new ExtraFilter(context));
        } else if (showFace) {
            filters.add(new BaseFilter(context));
            filters.add(new CommonFilter(context));
            filters.add(new BackgroundFilter(context));
        }
        // Adds at most one filter after the prefix. NO_FILTER adds nothing, leaving only the
        // prefix in the chain.
        switch (type) {
            case NO_FILTER:
                break;
            case STYLE_160: {
                filters.add(new Style160Filter(context));
                break;
            }
            // Builds a Project for a multi-mask blend. The two shader files go in through
            // setVideoPath and setAudioPath, then three images follow, each immediately followed
            // by one addTag call. The tags here are 0, 1, 0 in call order, and the speed is 1.0f.
            case STYLE_363: {
                Project project = new Project();
                project.setVideoPath("assets/real_filter/shader/Shader_Vertex.mtsl2");
                project.setAudioPath("assets/real_filter/shader/Shader_PSBlendStyle3.mtsl2");
                project.addEffectPath("assets/style/363.3.png");
                project.addTag("0");
                project.addEffectPath("assets/style/363.3sc.jpg");
                project.addTag("1");
                project.addEffectPath("assets/style/PSScreen90.png");
                project.addTag("0");
                project.setSpeed(1.0f);
                filters.add(new MultiMaskFilter(context, project));
                break;
            }
            // Some styles pass a path without an extension, such as 358, 360 and several
            // MapyFilter cases below, while others pass a .png file. The filter receives the
            // string exactly as written.
            case STYLE_358: {
                filters.add(new PathStyleFilter(context, "assets/style/358"));
                break;
            }
            // MapyFilter with MAP_TYPE_A is the common case. Styles that use it differ only in the
            // asset path.
            case STYLE_357: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/357"));
                break;
            }
            case STYLE_359: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/359"));
                break;
            }
            case STYLE_360: {
                filters.add(new PathStyleFilter(context, "assets/style/360"));
                break;
            }

            case STYLE_427: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/427.png"));
                break;
            }
            case STYLE_426: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/426.png"));
                break;
            }
            case STYLE_425: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/425.png"));
                break;
            }
            // Same Project layout as STYLE_363, but with the PSBlendStyle2 shader, different
            // images, and tags 0, 3, 0 instead of 0, 1, 0.
            case STYLE_480: {
                // The braces around this case give project its own scope. Without them, this
                // declaration would clash with the project declared under STYLE_363 in the same
                // switch and fail to compile.
                Project project = new Project();
                project.setVideoPath("assets/real_filter/shader/Shader_Vertex.mtsl2");
                project.setAudioPath("assets/real_filter/shader/Shader_PSBlendStyle2.mtsl2");
                project.addEffectPath("assets/style/480.png");
                project.addTag("0");
                project.addEffectPath("assets/style/480sc.jpg");
                project.addTag("3");
                project.addEffectPath("assets/style/PSScreen100.png");
                project.addTag("0");

                project.setSpeed(1.0f);
                filters.add(new MultiMaskFilter(context, project));
                break;
            }
            case STYLE_491: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/491.png"));
                break;
            }
            // STYLE_284 and STYLE_283 pass sucai44 and sucai43 without an extension. STYLE_181
            // below passes sucai43.png, a different path string, so 283 and 181 do not load from
            // the same path.
            case STYLE_284: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/sucai44"));
                break;
            }
            case STYLE_283: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/sucai43"));
                break;
            }
            case STYLE_199: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/199.png"));
                break;
            }
            case STYLE_211: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/211"));
                break;
            }
            case STYLE_225: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/225.png"));
                break;
            }
            // Some ids map to a dedicated class that takes only the context, with no asset path
            // passed from here.
            case STYLE_113: {
                filters.add(new MoRanFilter(context));
                break;
            }
            case STYLE_118: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/118"));
                break;
            }
            case STYLE_119: {
                filters.add(new Style119Filter(context));
                break;
            }
            case STYLE_120: {
                filters.add(new Style120Filter(context));
                break;
            }
            case STYLE_126: {
                filters.add(new Style126Filter(context));
                break;
            }
            case STYLE_130:
                filters.add(new Style130Filter(context));
                break;
            case STYLE_132: {
                // This is the only case that passes MAP_TYPE_B to MapyFilter.
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_B, "assets/style/abao.png"));
                break;
            }
            case STYLE_149: {
                filters.add(new Style149Filter(context));
                break;
            }
            case STYLE_161: {
                filters.add(new Style161Filter(context));
                break;
            }
            case STYLE_165: {
                filters.add(new Style165Filter(context));
                break;
            }
            case STYLE_167: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/sucai31.png"));
                break;
            }
            case STYLE_174: {
                filters.add(new Style174Filter(context));
                break;
            }
            case STYLE_175: {
                filters.add(new Style175Filter(context));
                break;
            }
            case STYLE_181: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/sucai43.png"));
                break;
            }
            case STYLE_182: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/sucai40.png"));
                break;
            }
            case STYLE_190: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/b4"));
                break;
            }
            case STYLE_195: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/195.png"));
                break;
            }
            case STYLE_196: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/g2"));
                break;
            }
            case STYLE_214: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/p2"));
                break;
            }
            case STYLE_217: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/p5"));
                break;
            }
            case STYLE_220:
                filters.add(new Style220Filter(context));
                break;
            case STYLE_223: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/s4"));
                break;
            }
            case STYLE_311: {
                filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, "assets/style/311"));
                break;
            }
            case STYLE_102: {
                filters.add(new LiuNianFilter(context));
                break;
            }
            case STYLE_104: {
                filters.add(new Style104Filter(context));
                break;
            }
            case STYLE_107: {
                filters.add(new Style107Filter(context));
                break;
            }
            case STYLE_361:
                filters.add(new MysticalFilter(context));
                break;
            // Any id not listed above ends here, including ints with no STYLE constant. The
            // message carries the id, and no chain is returned.
            default:
                throw new IllegalStateException("No filter of that type! Id=" + type);
        }

        // FilterChain receives the whole list, and setFilterCount is given its size explicitly.
        // For example, test=true with STYLE_160 gives Filter, BaseFilter, CommonFilter,
        // ExtraFilter and Style160Filter, so the count is 5.
        FilterChain filter = new FilterChain(filters);
        filter.setFilterCount(filters.size());
        return filter;
    }

    /**
     * Uses the same prefix as getFilter, followed by one MapyFilter built from path with
     * MAP_TYPE_A. There is no NO_FILTER option here, so the chain always has 2 or 5 filters. The
     * path is passed on without any check.
     */
    public static Filter getFilterByPath(Context context, String path, boolean showFace, boolean test) {
        List<Filter> filters = new LinkedList<Filter>();
        // every chain starts with the plain base filter
        filters.add(new Filter());
        // Same flag precedence as getFilter: when both flags are true, ExtraFilter is added and
        // BackgroundFilter is not.
        if (test) {
            filters.add(new BaseFilter(context));
            filters.add(new CommonFilter(context));
            filters.add(new ExtraFilter(context));
        } else if (showFace) {
            filters.add(new BaseFilter(context));
            filters.add(new CommonFilter(context));
            filters.add(new BackgroundFilter(context));
        }
        // Unlike getFilter, this method logs nothing and has no branch of its own that throws. An
        // unusual path reaches MapyFilter unchanged, and any failure comes from there.
        filters.add(new MapyFilter(context, MapyFilter.MAP_TYPE_A, path));
        FilterChain filter = new FilterChain(filters);
        filter.setFilterCount(filters.size());
        return filter;
    }

}
