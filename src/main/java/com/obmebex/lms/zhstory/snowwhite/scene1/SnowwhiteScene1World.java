/*
 * Runs the first Snow White story scene: a queued chain of snow, queen animations and narration,
 * followed by a tracing game in which a needle follows strokes read from trace.txt. init builds
 * the entities and queues the steps with runAfter, markReady enables the world and restarts them,
 * and AsideStep calls startTrace each time the board animation loops. loadStrokePaths parses
 * <path> commands plus line, polyline, polygon and rect tags, samples every segment into 200
 * points, shifts them, and orders the strokes by curve_type.txt. While paused2 is false, draw
 * overlays these points as gray and white dots and adds the signs and the needle. finishTrace sets
 * paused2, hides the needle, fades the board and advances the step.
 */
package com.obmebex.lms.zhstory.snowwhite.scene1;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.shape.bezier.BezierCurve;
import com.obmebex.gdx.shape.bezier.SvgBezierParser;
import com.obmebex.gdx.tv.TVInputIndicator;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.ActionCallback;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.AsyncRunnableAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.entity.BezierTraceEntity;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.snowwhite.scene1.entity.SnowwhiteScene1Entity;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

import app.action2.SequenceAction;
import app.audio.ManagedSound;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 剧情动画 第一场
 */
public class SnowwhiteScene1World extends BaseStoryWorld {

    /**
     * Every sampled segment gets exactly this many points, and the TV auto-trace steps through
     * tracePoints in strides of a tenth of it, which is 20 points.
     */
    public static final int NUM_SAMPLING_POINTS = 200;  // 每条路径采样的点数

    List<SpriteEntity> dotEntities = new ArrayList<SpriteEntity>();
    /**
     * Built by loadStrokePaths from the same trace.txt text, using SvgBezierParser rather than the
     * parsers in this class.
     */
    private BezierTraceEntity traceEntity;

    /**
     * updateSigns uses it as the index into tracePoints and increments it after each call.
     */
    public int pointIndex; // 记录第index个点
    /**
     * setUpEntities sets this to 35 on every init.
     */
    public int initialPointCount;// 初始点个数
    /**
     * update adds 8 each frame and wraps to 0 once it reaches tracePoints.size(); with 400 points
     * it runs 0, 8, ..., 392, then 0.
     */
    public int traceOffset;// 轨迹闪动的偏移
    /**
     * While true, draw skips the stroke overlay, the signs, the needle and the TV indicator;
     * finishTrace sets it and resetTrace clears it.
     */
    public boolean paused2;
    /**
     * Number of leading tracePoints that the overlay paints white; it must not exceed
     * tracePoints.size().
     */
    public int drawnPointCount;
    // 当前场景、轮次的index
    public int sceneIndex;
    /**
     * setUpEntities resets this to 0 on every init.
     */
    public int roundIndex;

    public static final int NUM_ROUNDS = 1;  // 该场景总共的轮次

    /**
     * The trace entity is shifted by -(1500 - designWidth) / 2 on x and -(800 - designHeight) / 2
     * on y, plus the content offset, to fit this view size to the design size.
     */
    private static final int VIEW_WIDTH = 1500;
    private static final int VIEW_HEIGHT = 800;
    /**
     * Passed to traceEntity.setProgress when loadStrokePaths builds the trace entity.
     */
    private static final float TRACE_LINE_WIDTH = 55;

    // 颜色
    private static final Color DEFAULT_COLOR = Color.WHITE;
    private static final Color TRACE_COLOR = Color.valueOf("003852");

    // 轨迹点
    public List<Vector2[]> sampledCurves = new ArrayList<Vector2[]>();
    /**
     * Subtracted from every sampled x in loadStrokePaths, so a file point at x = 400 lands at 250
     * plus the content offset.
     */
    public static final int PADDING_X = 150;  // 轨迹框整体水平偏移距离
    /**
     * Read by updateSigns, by the white overlay pass and by the TV auto-trace; loadStrokePaths
     * clears it before each rebuild.
     */
    public List<Vector2> tracePoints = new ArrayList<Vector2>();

    /**
     * addSignAt only appends to this list and never adds a sign to the world, so draw paints each
     * sign by hand.
     */
    List<SpriteEntity> signEntities = new ArrayList<SpriteEntity>();
    List<SpriteEntity> extraEntities = new ArrayList<SpriteEntity>();
    /**
     * Both are looked up in setUpEntities, and queued steps are constructed around them, so they
     * must be set before updatePositions runs.
     */
    public BaseStoryEntity queenEntity;
    public BaseStoryEntity  gameEntity;

    // 线段路径的每个点

    public List<List<Vector2>> strokePaths = new ArrayList<List<Vector2>>();
    public Bezier<Vector2> path;


    /**
     * Codes for the first line of curve_type.txt; each code takes the next unused stroke of that
     * shape, in file order.
     */
    public static final int TYPE_BEZIER = 0;
    public static final int TYPE_LINE = 1;
    public static final int TYPE_POLYLINE = 2;
    public static final int TYPE_POLYGON = 3;
    public static final int TYPE_RECT = 4;

    TextureRegion cachedRegion1;
    TextureRegion cachedRegion2;
    // 针
    public SnowwhiteScene1Entity needleEntity;
    /**
     * A second sprite of the same needle region. Unlike needleEntity it is added to the world, and
     * resetTrace, startTrace and finishTrace scale, show and hide both of them together.
     */
    public SpriteEntity needleSprite;

    /**
     * Only hands the asset bundle to BaseStoryWorld; the entities are built later in init.
     */
    public SnowwhiteScene1World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    /**
     * Disables the world first, then restarts through game2 half a second later on a Timer task.
     */
    @Override
    public void reload() {
        disable();
        runAfterDelay(new Timer.Task() {
            @Override
            public void run() {
                game2.restart();
            }
        }, 0.5f);
    }

    /*
    线， class:vector2[2,2]
    */
    private List<Vector2[]> parseLines(String str) {
        // Strips newline, carriage-return and tab characters, then reads x1, y1, x2 and y2 from
        // each <line> tag into a two-point array. Each attribute is searched from the start of its
        // own tag, and the next tag search resumes from the start of the y2 value. Example: <line
        // x1="0" y1="5" x2="10" y2="5"/> gives [(0,5), (10,5)].
        String pathString = str;
        // 删除掉段落换行
        pathString = pathString.replace("\n", "");
        pathString = pathString.replace("\r", "");
        pathString = pathString.replace("\t", "");

        List<Vector2[]> vertices = new ArrayList<Vector2[]>();
        int pathIndex = pathString.indexOf("<line ", 0);
        int lineIndex=0;
        // indexOf returns -1 once no further tag exists, which ends the loop.
        while (pathIndex > 0) {
            Vector2[] v = new Vector2[2];
            for (int i = 0; i < 2; i++) {
                v[i] = new Vector2();
            }
            lineIndex = pathString.indexOf("x1=\"", pathIndex) + "x1=\"".length();
            String data;
            data = pathString.substring(lineIndex, pathString.indexOf("\"", lineIndex));
            v[0].x = Float.parseFloat(data);

            lineIndex = pathString.indexOf("y1=\"", pathIndex) + "y1=\"".length();
            data = pathString.substring(lineIndex, pathString.indexOf("\"", lineIndex));
            v[0].y = Float.parseFloat(data);

            lineIndex = pathString.indexOf("x2=\"", pathIndex) + "x2=\"".length();
            data = pathString.substring(lineIndex, pathString.indexOf("\"", lineIndex));
            v[1].x = Float.parseFloat(data);

            lineIndex = pathString.indexOf("y2=\"", pathIndex) + "y2=\"".length();
            data = pathString.substring(lineIndex, pathString.indexOf("\"", lineIndex));
            v[1].y = Float.parseFloat(data);

            vertices.add(v);
            pathIndex = pathString.indexOf("<line ", lineIndex);
        }
        // Debug logging only; the returned list is not touched.
        for (int n = 0; n < vertices.size(); n++) {
            for (int m = 0; m < vertices.get(n).length; m++) {
                Gdx.app.log("PopupWriteWorld", "print line points :    " + vertices.get(n)[m]);
            }
        }
        return vertices;
    }

    /*
    折线， class:vector2[3,2]
    */
    private List<Vector2[]> parsePolylines(String str) {
        // Reads the points attribute of each <polyline> tag. "10,20 30,40 50,60" becomes six
        // numbers and three points, and an odd trailing number is dropped by the integer division.
        // Points must be separated by single spaces or commas, because an empty token would make
        // Float.parseFloat throw.
        String pathString = str;
        // 删除掉段落换行
        pathString = pathString.replace("\n", "");
        pathString = pathString.replace("\r", "");
        pathString = pathString.replace("\t", "");

        List<Vector2[]> vertices = new ArrayList<Vector2[]>();
        int pathIndex = pathString.indexOf("<polyline ", 0);
        int dataEndIndex = pathIndex;

        while (pathIndex > 0) {
            int startIndex = pathString.indexOf("points=\"", pathIndex) + "points=\"".length();
            dataEndIndex = pathString.indexOf("\"", startIndex);
            String data = pathString.substring(startIndex, dataEndIndex);

            // 以空格来分隔各个点坐标
            String[] charData = data.replace(" ", ",").split(",");

            // A polyline holds at least three points. Fewer than three leave the rest at (0,0).
            Vector2[] v = new Vector2[Math.max(3, charData.length / 2)];
            for (int i = 0; i < v.length; i++) {
                v[i] = new Vector2();
            }

            for (int j = 0; j < charData.length / 2; j++) {
                v[j].x = Float.parseFloat(charData[j * 2]);
                v[j].y = Float.parseFloat(charData[j * 2 + 1]);
            }
            vertices.add(v);
            // The next search starts after the closing quote of this points value.
            pathIndex = pathString.indexOf("<polyline ", dataEndIndex);
        }
        for (int n = 0; n < vertices.size(); n++) {
            for (int m = 0; m < vertices.get(n).length; m++) {
                Gdx.app.log("PopupWriteWorld", "print polyline points :    " + vertices.get(n)[m]);
            }
        }
        return vertices;
    }

    /*
    多边形，最后一个点与第一个点相同
    */
    private List<Vector2[]> parsePolygons(String str) {
        // Parses points the same way as parsePolylines, but the array gets one extra slot that
        // holds a copy of the first point, so the outline closes. Example: "0,0 10,0 10,10" gives
        // (0,0), (10,0), (10,10), (0,0).
        String pathString = str;
        // 删除掉段落换行
        pathString = pathString.replace("\n", "");
        pathString = pathString.replace("\r", "");
        pathString = pathString.replace("\t", "");

        List<Vector2[]> vertices = new ArrayList<Vector2[]>();
        int pathIndex = pathString.indexOf("<polygon ", 0);
        int dataEndIndex = pathIndex;

        while (pathIndex > 0) {
            // 获取data层级
            int startIndex = pathString.indexOf("points=\"", pathIndex) + "points=\"".length();
            dataEndIndex = pathString.indexOf("\"", startIndex);
            String data = pathString.substring(startIndex, dataEndIndex);

            // 以空格来分隔各个点坐标
            String[] charData = data.replace(" ", ",").split(",");

            // 将data信息写成数组形式
            Vector2[] v = new Vector2[charData.length / 2 + 1];
            for (int i = 0; i < charData.length / 2 + 1; i++) {
                v[i] = new Vector2();
            }
            for (int j = 0; j < charData.length / 2; j++) {
                v[j].x = Float.parseFloat(charData[j * 2]);
                v[j].y = Float.parseFloat(charData[j * 2 + 1]);
            }

            // cpy makes the closing point a separate object from v[0], so a change to one never
            // moves the other.
            v[charData.length / 2] = v[0].cpy();

            vertices.add(v);
            pathIndex = pathString.indexOf("<polygon ", dataEndIndex);
        }
        for (int n = 0; n < vertices.size(); n++) {
            for (int m = 0; m < vertices.get(n).length; m++) {
                Gdx.app.log("PopupWriteWorld", "print polygon points :    " + vertices.get(n)[m] + "    " + n + "   " + m);
            }
        }
        return vertices;
    }

    /*
    矩形，转换成首尾相接的5个点
    */
    private List<Vector2[]> parseRects(String str) {
        // Reads x, y, width and height from each <rect> tag and turns them into five points that
        // close the outline. Example: x=10, y=20, width=30, height=40 gives (10,20), (10,60),
        // (40,60), (40,20), (10,20), running along the height first, then the width, then back.
        String pathString = str;
        // 删除掉段落换行
        pathString = pathString.replace("\n", "");
        pathString = pathString.replace("\r", "");
        pathString = pathString.replace("\t", "");

        List<Vector2[]> vertices = new ArrayList<Vector2[]>();
        int pathIndex = pathString.indexOf("<rect ", 0);
        int lineIndex=0;
        while (pathIndex > 0) {
            Vector2[] v = new Vector2[2];
            for (int i = 0; i < 2; i++) {
                v[i] = new Vector2();
            }
            lineIndex = pathString.indexOf("x=\"", pathIndex) + "x=\"".length();
            String data;
            data = pathString.substring(lineIndex, pathString.indexOf("\"", lineIndex));
            v[0].x = Float.parseFloat(data);

            lineIndex = pathString.indexOf("y=\"", pathIndex) + "y=\"".length();
            data = pathString.substring(lineIndex, pathString.indexOf("\"", lineIndex));
            v[0].y = Float.parseFloat(data);

            // The offset " width=\"".length() - 1 is 7, the same as "width=\"".length(), so the
            // value starts right after the quote.
            lineIndex = pathString.indexOf("width=\"", pathIndex) + " width=\"".length() - 1;
            data = pathString.substring(lineIndex, pathString.indexOf("\"", lineIndex));
            v[1].x = Float.parseFloat(data);

            lineIndex = pathString.indexOf("height=\"", pathIndex) + "height=\"".length();
            data = pathString.substring(lineIndex, pathString.indexOf("\"", lineIndex));
            v[1].y = Float.parseFloat(data);


            // v[0] holds the corner; v[1] holds the width in x and the height in y, and the four
            // sides are derived from these two.
            Vector2[] edges = new Vector2[5];
            for (int i = 0; i < 5; i++) {
                edges[i] = new Vector2();
            }

            edges[0] = v[0].cpy();

            edges[1].x = edges[0].x;
            edges[1].y = edges[0].y + v[1].y;

            edges[2].x = edges[1].x + v[1].x;
            edges[2].y = edges[1].y;

            edges[3].x = edges[2].x;
            edges[3].y = edges[2].y - v[1].y;

            edges[4] = edges[0].cpy();

            // 将边的坐标保存到缓存集合中
            vertices.add(edges);
            pathIndex = pathString.indexOf("<rect ", lineIndex);
        }
        for (int n = 0; n < vertices.size(); n++) {
            for (int m = 0; m < vertices.get(n).length; m++) {
                Gdx.app.log("PopupWriteWorld", "print rect points :    " + vertices.get(n)[m]);
            }
        }
        return vertices;
    }

    // 存储路径的笔画数据
    public class PathCommand {
        /**
         * One parsed path command. resolveSegmentControls later fills in startPoint and converts
         * coordinates to absolute ones; control1 and control2 stay null for M, H and V.
         */
        String commandType;   // 命令类型
        Vector2 startPoint;     // 贝塞尔曲线起始点
        Vector2 endPoint;       // 贝塞尔曲线终止点
        Vector2 control1;       // 贝塞尔曲线控制点1
        Vector2 control2;       // 贝塞尔曲线控制点2
        int flag;
    }

    /*
    对贝塞尔曲线的路径命令进行解析
    */
    private PathCommand parseCurveCommand(String commandStr) {
        // Pulls every number out of one command string with the pattern [-]*[\d.]+, then assigns
        // the numbers according to the first character. Example: "c-1.5,2,3,4,5,6" gives control1
        // (-1.5,2), control2 (3,4) and endPoint (5,6). Each branch needs enough numbers, or
        // List.get throws IndexOutOfBoundsException.
        List<Float> numbers = new ArrayList<Float>();

        Pattern pattern = Pattern.compile("[-]*[\\d.]+");
        Matcher matcher = pattern.matcher(commandStr);

        // 正则表达式到字符串中提取所有10进制数
        while (matcher.find()) {
            String numStr = matcher.group();
            // A token such as "1.2.3" matches the pattern but does not parse; parsing stops there,
            // and the numbers after it are dropped.
            try {
                numbers.add(Float.parseFloat(numStr));
            } catch (NumberFormatException e) {
                Gdx.app.log("PopupWriteWorld", "the number is not valid");
                break;
            }
        }

        // 解析每条路径命令
        PathCommand command = new PathCommand();
        // For lowercase letters the coordinates stay relative until resolveSegmentControls adds
        // the previous end point.
        command.commandType = commandStr.substring(0, 1);

        // M命令
        if (command.commandType.equals("M")) {
            command.endPoint = new Vector2(numbers.get(0), numbers.get(1));
        }
        // C 或c命令
        else if (command.commandType.equals("c") || command.commandType.equals("C")) {
            command.control1 = new Vector2(numbers.get(0), numbers.get(1));
            command.control2 = new Vector2(numbers.get(2), numbers.get(3));
            command.endPoint = new Vector2(numbers.get(4), numbers.get(5));
        }
        // S或s命令
        else if (command.commandType.equals("s") || command.commandType.equals("S")) {
            command.control2 = new Vector2(numbers.get(0), numbers.get(1));
            command.endPoint = new Vector2(numbers.get(2), numbers.get(3));
        }
        // V和v命令,
        else if (command.commandType.equals("V") || command.commandType.equals("v")) {
            // Only y is known for V; x is left at 0 and is later taken from the previous end
            // point.
            command.endPoint = new Vector2();
            command.endPoint.y = numbers.get(0);
            command.control1 = null;
            command.control2 = null;
        }
        // H和h命令
        else if (command.commandType.equals("H") || command.commandType.equals("h")) {
            // Only x is known for H; y is left at 0 and is later taken from the previous end
            // point.
            command.endPoint = new Vector2();
            command.endPoint.x = numbers.get(0);
            command.control1 = null;
            command.control2 = null;
        }
        //  Exception
        else {
            Gdx.app.log("PopupWriteWorld", "the curve type is not supported");
        }

        return command;
    }

    /*
    解析多个贝塞尔曲线的命令
    */
    public List<PathCommand> parseCurveCommands(String str) {
        // Splits one d string into commands. The class \d,-. matches digits plus the range from
        // comma to period, which is exactly comma, hyphen and period, so a space ends a command.
        // Example: "M335.7,523.2c-1,2,3,4,5,6" gives an M command and a c command. Letters outside
        // McCsSVvHh, such as L or z, are skipped.
        List<PathCommand> comList = new ArrayList<PathCommand>();

        // 正则表达式匹配所有的路径命令（如"M335.7,523.2"）
        Pattern pattern = Pattern.compile("[McCsSVvHh][\\d,-.]*");
        Matcher matcher = pattern.matcher(str);

        while (matcher.find()) {
            String commandStr = matcher.group();
            PathCommand command = parseCurveCommand(commandStr);
            comList.add(command);
        }
        return comList;
    }

    // 读取轨迹文件，生成各类图形的采样点并按 curve_type 的顺序组成笔画路径
    public void loadStrokePaths() {
        // Reads trace.txt once and parses the text twice: into traceEntity through
        // SvgBezierParser, and into strokePaths through the parsers of this class.
        String dataPathFolder = asset2.getGameFolder() + "/trace.txt";
        String pathString = asset2.readText(dataPathFolder);
        traceEntity = createTraceEntity(pathString, -(VIEW_WIDTH - DisplayConfig.designWidth) / 2, -(VIEW_HEIGHT - DisplayConfig.designHeight) / 2);
        traceEntity.setZOrder(100000);
        traceEntity.setProgress(TRACE_LINE_WIDTH);
        traceEntity.addComponent(TRACE_COLOR);
        traceEntity.setName("bezier_trace");

        // Each <path> d string becomes one list of commands, and later one stroke.
        List<String> pathDataList = extractPathData(pathString);
        List<List<PathCommand>> allPathList = new ArrayList<List<PathCommand>>();

        // 对每个字符串数据进行解析
        for (int p = 0; p < pathDataList.size(); p++) {
            Gdx.app.log("PopupWriteWorld", "print the text:   " + pathDataList.get(p));
            allPathList.add(parseCurveCommands(pathDataList.get(p)));
        }

        // previousCommand carries over between paths; a path that starts with M sets it before its
        // first drawing command.
        PathCommand previousCommand = null;
        // 用上一条命令补全每条非M命令的起点和控制点
        for (int i = 0; i < allPathList.size(); i++) {
            List<PathCommand> pathCommands = allPathList.get(i);
            for (int j = 0; j < allPathList.get(i).size(); j++) {
                PathCommand currentCommand = pathCommands.get(j);
                // Commands are resolved in order, so previousCommand.endPoint is already absolute
                // by the time the next relative command adds it.
                if (!currentCommand.commandType.equals("M")) {
                    if (previousCommand != null)
                        resolveSegmentControls(previousCommand, currentCommand);
                }
                previousCommand = currentCommand;
            }
        }

        // 解析line数据
        List<Vector2[]> line = new ArrayList<Vector2[]>();
        // Lines, polylines, polygons and rects are all parsed from the same raw text, and each
        // parser strips whitespace from its own copy.
        line = parseLines(pathString);
        // 解析polyline数据
        List<Vector2[]> polyline = new ArrayList<Vector2[]>();
        polyline = parsePolylines(pathString);
        // 解析polygon数据
        List<Vector2[]> polygon = new ArrayList<Vector2[]>();
        polygon = parsePolygons(pathString);
        // 解析rect数据
        List<Vector2[]> rect = new ArrayList<Vector2[]>();
        rect = parseRects(pathString);

        List<List<Vector2>> strokePolygonPaths = new ArrayList<List<Vector2>>();
        List<List<Vector2>> linePaths = new ArrayList<List<Vector2>>();
        List<List<Vector2>> polyLinePaths = new ArrayList<List<Vector2>>();
        List<List<Vector2>> polygonPaths = new ArrayList<List<Vector2>>();
        List<List<Vector2>> rectPaths = new ArrayList<List<Vector2>>();

        // Each line becomes 200 points. The shift by -PADDING_X and the content offset is applied
        // to the sampled copies, not to the parsed endpoints.
        for (int i = 0; i < line.size(); i++) {
            List<Vector2> pro = new ArrayList<Vector2>();
            List<Vector2> lineList = new ArrayList<Vector2>();
            pro.add(line.get(i)[0]);
            pro.add(line.get(i)[1]);
            Vector2[] b = filterMarketData(pro);
            for (int n = 0; n < b.length; n++) {
                b[n].x = b[n].x - PADDING_X + getContentOffsetX();
                b[n].y = b[n].y + getContentOffsetY();
                lineList.add(b[n]);
            }
            linePaths.add(lineList);
        }

        // A polyline gives one sampled segment per pair of neighbouring points, so three points
        // give 0→1 and 1→2 and its path holds 400 points.
        for (int i = 0; i < polyline.size(); i++) {
            List<Vector2> pro = new ArrayList<Vector2>();
            List<Vector2> lineList = new ArrayList<Vector2>();
            for (int m = 0; m < polyline.get(i).length - 1; m++) {
                pro.clear();
                pro.add(polyline.get(i)[m]);
                pro.add(polyline.get(i)[m + 1]);
                Vector2[] b = filterMarketData(pro);
                for (int n = 0; n < b.length; n++) {
                    b[n].x = b[n].x - PADDING_X + getContentOffsetX();
                    b[n].y = b[n].y + getContentOffsetY();
                    lineList.add(b[n]);
                }
            }
            polyLinePaths.add(lineList);
        }

        // A closed polygon of n points yields n segments; for example, a triangle gives 3 × 200 =
        // 600 points.
        for (int i = 0; i < polygon.size(); i++) {
            List<Vector2> pro = new ArrayList<Vector2>();
            List<Vector2> lineList = new ArrayList<Vector2>();
            for (int m = 0; m < polygon.get(i).length - 1; m++) {
                pro.clear();
                pro.add(polygon.get(i)[m]);
                pro.add(polygon.get(i)[m + 1]);
                Vector2[] b = filterMarketData(pro);
                for (int n = 0; n < b.length; n++) {
                    b[n].x = b[n].x - PADDING_X + getContentOffsetX();
                    b[n].y = b[n].y + getContentOffsetY();
                    lineList.add(b[n]);
                }
            }
            polygonPaths.add(lineList);
        }

        // Each rect has five points and therefore four sampled sides, 800 points in all.
        for (int i = 0; i < rect.size(); i++) {
            List<Vector2> pro = new ArrayList<Vector2>();
            List<Vector2> lineList = new ArrayList<Vector2>();
            for (int m = 0; m < rect.get(i).length - 1; m++) {
                pro.clear();
                pro.add(rect.get(i)[m]);
                pro.add(rect.get(i)[m + 1]);
                Vector2[] b = filterMarketData(pro);
                for (int n = 0; n < b.length; n++) {
                    b[n].x = b[n].x - PADDING_X + getContentOffsetX();
                    b[n].y = b[n].y + getContentOffsetY();
                    lineList.add(b[n]);
                }
            }
            rectPaths.add(lineList);
        }

        strokePaths.clear();
        tracePoints.clear();
        // M commands add no samples. Every other command becomes one segment of 2 points (H, V) or
        // 4 points (C, S), and its 200 samples are appended, so a path of M plus three C commands
        // yields 600 points.
        for (int i = 0; i < allPathList.size(); i++) {
            List<Vector2> pro = new ArrayList<Vector2>();
            List<PathCommand> pathCommands = allPathList.get(i);
            for (int j = 0; j < allPathList.get(i).size(); j++) {
                PathCommand bezier = pathCommands.get(j);
                if (!bezier.commandType.equals("M")) {
                    List<Vector2> pro1 = new ArrayList<Vector2>();
                    pro1.add(bezier.startPoint);
                    // 如果命令有控制点的话
                    if ((bezier.control1 != null) & (bezier.control2 != null)) {
                        pro1.add(bezier.control1);
                        pro1.add(bezier.control2);
                    }
                    pro1.add(bezier.endPoint);
                    Vector2[] b = filterMarketData(pro1);
                    for (int n = 0; n < b.length; n++) {
                        b[n].x = b[n].x - PADDING_X + getContentOffsetX();
                        b[n].y = b[n].y + getContentOffsetY();
                        pro.add(b[n]);
                    }
                }
            }
            strokePolygonPaths.add(pro);
        }

        // The first line of curve_type.txt lists one type code per stroke, separated by commas;
        // "1,0,0" means the first line shape, then the first and second <path> strokes.
        List<Integer> type = new ArrayList<Integer>();
        String typePathFolder = asset2.getGameFolder() + "/curve_type.txt";    //   游戏根目录
        String typePathString = asset2.readText(typePathFolder);
        // The text is split on the platform line separator; trim then drops surrounding spaces and
        // any carriage return left on the first line.
        String[] str = typePathString.split(System.getProperty("line.separator"));
        // 读取第一行的数据
        str[0] = str[0].trim();
        String[] charType = str[0].split(",");
        for (int i = 0; i < charType.length; i++) {
            // Tokens must be bare integers; a space after a comma, as in "0, 1", makes
            // Integer.parseInt throw.
            Integer temp = new Integer(Integer.parseInt(charType[i]));
            type.add(temp);
        }

        // 按类型顺序依次取出对应图形的路径
        for (int i = 0; i < type.size(); i++) {
            if (type.get(i) == TYPE_BEZIER) {
                strokePaths.add(strokePolygonPaths.get(0));
                strokePolygonPaths.remove(0);
            } else if (type.get(i) == TYPE_LINE) {
                strokePaths.add(linePaths.get(0));
                linePaths.remove(0);
            } else if (type.get(i) == TYPE_POLYLINE) {
                strokePaths.add(polyLinePaths.get(0));
                polyLinePaths.remove(0);
            } else if (type.get(i) == TYPE_POLYGON) {
                strokePaths.add(polygonPaths.get(0));
                polygonPaths.remove(0);
            } else if (type.get(i) == TYPE_RECT) {
                strokePaths.add(rectPaths.get(0));
                rectPaths.remove(0);
            } else
                Gdx.app.log("PopupWriteWorld", "error");
        }
    }

    /*
    * 根据上一条命令补全当前命令：相对坐标转为绝对坐标，并设置起点和控制点
    * */

    public void resolveSegmentControls(PathCommand previousCommand, PathCommand currentCommand) {
        // Converts currentCommand to absolute coordinates using previousCommand, which must
        // already be resolved. Lowercase c and s add the previous end point to their points and
        // become C and S. V and H take the missing coordinate from the previous end point, and v
        // and h also add it to their own coordinate.
        if (currentCommand.commandType.equals("s")) {
            currentCommand.commandType = "S";

            currentCommand.endPoint.add(previousCommand.endPoint);
            currentCommand.control2.add(previousCommand.endPoint);
        }
        if (currentCommand.commandType.equals("c")) {
            currentCommand.commandType = "C";

            currentCommand.endPoint.add(previousCommand.endPoint);
            currentCommand.control2.add(previousCommand.endPoint);
            currentCommand.control1.add(previousCommand.endPoint);
        }

        if (currentCommand.commandType.equals("V")) {
            // Previous end (10,20) and V 50 give end (10,50).
            currentCommand.startPoint = previousCommand.endPoint.cpy();
            currentCommand.endPoint.x = currentCommand.startPoint.x;
        }
        if (currentCommand.commandType.equals("H")) {
            currentCommand.startPoint = previousCommand.endPoint.cpy();
            currentCommand.endPoint.y = currentCommand.startPoint.y;
        }
        if (currentCommand.commandType.equals("v")) {
            currentCommand.startPoint = previousCommand.endPoint.cpy();
            currentCommand.endPoint.x = currentCommand.startPoint.x;
            // For v, y is relative: previous end (10,20) and v 5 give end (10,25).
            currentCommand.endPoint.y += currentCommand.startPoint.y;
        }
        if (currentCommand.commandType.equals("h")) {
            currentCommand.startPoint = previousCommand.endPoint.cpy();
            currentCommand.endPoint.y = currentCommand.startPoint.y;
            currentCommand.endPoint.x += currentCommand.startPoint.x;
        }
        // Every command gets the previous end point object itself as startPoint, replacing the
        // copies made above. Only sampled copies are shifted later, so this shared object never
        // moves.
        currentCommand.startPoint = previousCommand.endPoint;

        // Reflects the previous second control point through the previous end point; end (10,10)
        // and control2 (6,8) give control1 (14,12). This needs previousCommand.control2, which
        // only C and S commands set.
        if (currentCommand.commandType.equals("S")) {
            currentCommand.control1 = previousCommand.endPoint.cpy().scl(2).sub(previousCommand.control2);
        }
    }

    public void addSignAt(Vector2 point) {
        // Loads the sign region from the static.txt atlas on every call and centers a new sprite
        // on point.
        String signPathFolder = asset2.getGameFolder() + "/static.txt";

        TextureRegion signRegion = asset2.getRegion(signPathFolder, "sign");
        SpriteEntity sign = new SpriteEntity(signRegion);
        sign.setCenter(point);

        signEntities.add(sign);
    }

    @Override
    public void init() {
        // setUpEntities must run first, because updatePositions and addTalkTasks construct their
        // actions around queenEntity and gameEntity at call time.
        super.init();

        setUpEntities();

        updatePositions();

        addTalkTasks();
    }

    @Override
    public void markReady() {
        // Enables the world, then restarts the steps queued by updatePositions.
        enable();
        restartSteps();
    }

    /*
        提取<path>内部数据"d"中各个path的数据
    */
    private List<String> extractPathData(String pathString) {
        // 删除掉段落换行
        pathString = pathString.replace("\n", "");
        pathString = pathString.replace("\r", "");
        pathString = pathString.replace("\t", "");

        // Returns each <path> tag's d value in file order; for example, <path
        // d="M1,2c3,4,5,6,7,8"/> gives "M1,2c3,4,5,6,7,8". The + 3 skips the d=" prefix.
        List<String> pathDataList = new ArrayList<String>();
        int pathIndex = pathString.indexOf("<path ", 0);

        while (pathIndex > 0) {
            int dataStartIndex = pathString.indexOf("d=\"", pathIndex) + 3;  // 每个路径的d数据的开始
            int dataEndIndex = pathString.indexOf("\"", dataStartIndex);   // 获取每个d标签的结束

            pathDataList.add(pathString.substring(dataStartIndex, dataEndIndex));   // 把数据<path>的“d”中的数据分条保存
            // The search resumes after the closing quote, so a d value is never scanned twice.
            pathIndex = pathString.indexOf("<path ", dataEndIndex);     // 接着寻找下一个<path>标签
        }

        return pathDataList;
    }

    private List<List<BezierCurve>> loadBezierPaths(String fileStr, float i, float j) {
        // Parses the whole text with SvgBezierParser, then shifts the start point, end point and
        // both control points of every curve in place by the content offset plus i and j.
        List<List<BezierCurve>> pathList = new SvgBezierParser().parseSvg(fileStr);

        for (List<BezierCurve> path : pathList) {
            for (BezierCurve bezier : path) {
                bezier.startPoint.x += getContentOffsetX() + i;
                bezier.startPoint.y += getContentOffsetY() + j;
                bezier.endPoint.x += getContentOffsetX() + i;
                bezier.endPoint.y += getContentOffsetY() + j;
                bezier.controlPoint2.x += getContentOffsetX() + i;
                bezier.controlPoint2.y += getContentOffsetY() + j;
                bezier.controlPoint1.x += getContentOffsetX() + i;
                bezier.controlPoint1.y += getContentOffsetY() + j;
            }
        }
        return pathList;
    }

    // 绘制笔画轨迹：灰色为全部轨迹，白色为已完成的部分
    private void removeAction(Batch spriteBatch) {
        // Ends the sprite batch so ShapeRenderer can draw, and begins it again at the end so the
        // later draws in draw still work. Three passes draw dots of radius 6: every stroke point
        // in gray, the strokes below needleEntity.syncSprite() in white, then the first
        // drawnPointCount tracePoints in white.
        spriteBatch.end();

        // Blending lets the alpha of the dot colors take effect; it is turned off again before the
        // batch restarts.
        Gdx.gl.glEnable(GL20.GL_BLEND); // 启动半透明效果
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA); // alpha混合
        // 画轨迹
        Color grayColor = Color.valueOf("61664a");

        ShapeRenderer shapeRendererGray = this.beginShapes(spriteBatch, ShapeRenderer.ShapeType.Filled);
        shapeRendererGray.setColor(grayColor);
        for (int i = 0; i < strokePaths.size(); i++) {
            for (int j = 0; j < strokePaths.get(i).size(); j++) {
                shapeRendererGray.circle(strokePaths.get(i).get(j).x, strokePaths.get(i).get(j).y, 6.0f);
            }
        }
        shapeRendererGray.end();

        // 已完成的笔画画成白色
        Color selectedColor = Color.valueOf("ffffff");

        ShapeRenderer shapeRenderer = this.beginShapes(spriteBatch,ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(selectedColor);
        // This loop bound must not exceed strokePaths.size(), or get(i) throws.
        for (int i = 0; i < needleEntity.syncSprite(); i++) {
            for (int j = 0; j < strokePaths.get(i).size(); j++) {
                shapeRenderer.circle(strokePaths.get(i).get(j).x, strokePaths.get(i).get(j).y, 6.0f);
            }
        }
        shapeRenderer.end();

        // 用白色去覆盖已经画过的轨迹
        selectedColor = Color.valueOf("ffffff");
        ShapeRenderer rendererWhite = this.beginShapes(spriteBatch,ShapeRenderer.ShapeType.Filled);
        rendererWhite.setColor(selectedColor);
        for (int i = 0; i < drawnPointCount; i++) {
            rendererWhite.circle(tracePoints.get(i).x, tracePoints.get(i).y, 6.0f);
        }
        rendererWhite.end();

        Gdx.gl.glDisable(GL20.GL_BLEND);// 关闭混合效果;
        spriteBatch.begin();

    }

    /*
    更新描边锚点
    */
    public void updateSigns(boolean endFlag) {

        // Places a sign at tracePoints[pointIndex] once the trace has moved far enough, then
        // advances pointIndex. For any pointIndex above 0 at least one sign must already exist,
        // because the distance is measured from the last sign.
        Vector2 point = new Vector2(tracePoints.get(pointIndex).x, tracePoints.get(pointIndex).y);

        float inc = 0;
        if (pointIndex != 0) {
            Vector2 lastPoint = signEntities.get(signEntities.size() - 1).getCenter().cpy();
            inc = lastPoint.dst(point);
        }

        if (!endFlag) {
            // 每相隔10个点生成一个标记
            if ((pointIndex % 10 == 0 && pointIndex < tracePoints.size()) && ((inc > 25) || (pointIndex == 0))) {
                addSignAt(point);
            }
        }
        // 结束时与上一个标记不重合则补一个标记
        if (endFlag) {
            // A closing sign is added unless the last sign already sits within 1 unit of this
            // point.
            if (inc > 1) {
                addSignAt(point);
            }
        }
        pointIndex++;
    }

    @Override
    public void draw(Batch batch) {
        // The world draws first, so the overlay, the signs and the needle appear on top of it.
        super.draw(batch);

        if (!paused2) {

            removeAction(batch);

            for (int i = 0; i < signEntities.size(); i++) {
                signEntities.get(i).draw(batch);
            }

            // needleEntity is drawn directly here. Visibility 0 is the value startTrace sets, and
            // finishTrace replaces it with 1.
            if(needleEntity.getVisibility()==0)
            {
                needleEntity.draw(batch);
                needleSprite.draw(batch);
            }

            if (GameSetup.launchType == LaunchType.TV) {
                // The cast expects the TVSelectionControl slot to hold the TVSelectManager that
                // startTrace installs.
                TVSelectManager tvSelect = (TVSelectManager) getManager(TVSelectionControl.class);
                TVInputIndicator indicator = tvSelect.getIndicator();
                if (indicator != null && indicator.isVisible()) {
                    indicator.draw(batch);
                }
            }

        }
    }

    @Override
    public void update(float delta) {
        // With an empty tracePoints list, traceOffset resets to 0 every frame.
        traceOffset += 8;
        if (traceOffset >= tracePoints.size()) {
            traceOffset = 0;
        }
        super.update(delta);
    }

    public class AsideStep extends GameStep {

        public AsideStep(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            // Plays the narration and the board cue, then plays bg1 once on gameEntity; startTrace
            // waits for that animation's loop event.
            playDialogue(loadSharedVoice("s1_g1_aside_1"));
            playConfiguredCue("board_showup", false);
            gameEntity.getAnimation().setAnimation("bg1", false);
            gameEntity.getAnimation().play();
            // The idle handler runs on every loop of "bg1". Each run calls startTrace
            // again, which rebuilds the paths and the TV manager.
            gameEntity.getAnimation().setLoopListener(new AnimationLoopListener() {
                @Override
                public void onLoop(AnimationEntity entity) {
                    startTrace();
                }
            });
        }
    }

    /*
    对贝塞尔曲线采样NUM_SAMPLING_POINTS个点，采样点同时追加到输入列表中
    */
    public Vector2[] filterMarketData(List<Vector2> inputData) {
        // Samples a line (2 points), a quadratic (3) or a cubic (4) Bezier at t = i / 200 for i
        // from 0 to 199. The last sample therefore falls at t = 0.995, and the exact end point is
        // left out: a line from (0,0) to (200,0) gives x = 0, 1, ..., 199. Other list sizes only
        // log an error.
        Vector2[] filteredData = new Vector2[NUM_SAMPLING_POINTS];
        Vector2 tempVec2 = new Vector2();

        Bezier<Vector2> clippedPath = new Bezier<Vector2>();
        /**生成样条曲线, 再将曲线分成num份**/
        if (inputData.size() == 2) {
            clippedPath = new Bezier<Vector2>(inputData.get(0), inputData.get(1));
        } else if (inputData.size() == 3) {
            clippedPath = new Bezier<Vector2>(inputData.get(0), inputData.get(1), inputData.get(2));
        } else if (inputData.size() == 4) {
            clippedPath = new Bezier<Vector2>(inputData.get(0), inputData.get(1), inputData.get(2), inputData.get(3));
        } else {
            Gdx.app.log("PopupWriteWorld", "error!   ");
        }

        // 按等间距的参数对曲线采样
        for (int i = 0; i < NUM_SAMPLING_POINTS; ++i) {
            clippedPath.valueAt(tempVec2, i * 1.0f / NUM_SAMPLING_POINTS);
            // tempVec2 is reused, so each sample is copied; the copies can then be shifted without
            // touching the input points.
            filteredData[i] = tempVec2.cpy();
        }

        // 保存采样数据
        sampledCurves.add(filteredData);
        for (int pIt = 0; pIt < filteredData.length; pIt++) {
            inputData.add(filteredData[pIt]);
        }
        return filteredData;
    }

    public BezierTraceEntity createTraceEntity(String fileStr, float x, float y) {
        // Builds the entity from the shifted curves and calls updateRelativeX once after
        // construction.
        List<List<BezierCurve>> bezierList = loadBezierPaths(fileStr, x, y);

        BezierTraceEntity traceEntity = new BezierTraceEntity(bezierList);
        traceEntity.updateRelativeX();
        return traceEntity;
    }

    public void finishTrace() {
        // Stops the overlay drawing, calls removeEntity for each sign and hides both needle
        // sprites, then tweens gameEntity with tween type 303 to 0 over half a second.
        paused2 = true;

        for (int i = 0; i < signEntities.size(); i++) {
            removeEntity(signEntities.get(i));
        }

        // 针
        needleEntity.setVisibility(1);
        needleSprite.setVisibility(1);

        Timeline timeline = Timeline.createParallel();
        timeline.push(Tween.to(gameEntity, 303, 0.5f)
                .target(0));
        timeline.start(getTweenManager());
        // When the timeline completes, gameEntity is hidden, the TV buttons are set up and the
        // story advances a step.
        timeline.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                gameEntity.setVisibility(1);

                setupTvButtons();

                advanceStep();
            }

        });

    }

    public void resetTrace() {
        // Unpauses drawing and re-enables the needle at scale 0.8 before the stroke data is
        // rebuilt.
        paused2 = false;

        needleEntity.setEnabled(true);
        needleEntity.setScale(0.8f);
        needleSprite.setScale(0.8f);
        // loadStrokePaths clears strokePaths and tracePoints before refilling them, so a repeated
        // call does not pile up strokes.
        loadStrokePaths();
    }

    public void startTrace() {
        // resetTrace must rebuild the strokes before placeAtStrokeStart positions the needle on
        // them.
        resetTrace();

        needleEntity.placeAtStrokeStart();

        if (GameSetup.launchType == LaunchType.TV) {
            // On TV launches, a confirm press plays the whole trace through a scripted action
            // sequence.
            putComponent(TVSelectionControl.class, new TVSelectManager(this) {

                @Override
                public boolean onConfirm() {
                    // The world stays paused while the sequence runs, and resumes in its final
                    // runnable.
                    pause();
                    asset2.getVoice("write").play();

                    // Pointer code 1 is sent before the moves, code 2 with each move's position,
                    // and code 3 after the last move.
                    needleEntity.onPointer(1, 0, 0);
                    SequenceAction sequence = new SequenceAction();

                    // 找到离针最近的轨迹点
                    int nearestIndex = 0;
                    float minDistance = Float.MAX_VALUE;
                    float distance = 0;
                    // The scan starts at index 1, so index 0 is chosen only when tracePoints holds
                    // fewer than two points.
                    for (int i = 1; i < tracePoints.size(); i++) {
                        distance = needleEntity.getCenter().dst(tracePoints.get(i));
                        if (distance < minDistance) {
                            minDistance = distance;
                            nearestIndex = i;
                        }
                    }

                    // Moves the needle every 20 points, with 0.02 s between steps. From index 35
                    // of 400 points it visits 35, 55, ..., 395 (19 moves), then the runnable below
                    // moves it to the last point, 399.
                    for (int i = nearestIndex; i < tracePoints.size(); i += NUM_SAMPLING_POINTS/10) {
                        Vector2 point = tracePoints.get(i);
                        sequence.addRunnableAlias(new Runnable() {
                            @Override
                            public void run() {
                                needleEntity.onPointer(2, point.x, point.y);
                            }
                        });
                        sequence.addDelayAlias(0.02f);
                    }

                    sequence.addRunnableAlias(new Runnable() {
                        @Override
                        public void run() {
                            needleEntity.onPointer(2, tracePoints.get(tracePoints.size() - 1).x, tracePoints.get(tracePoints.size() - 1).y);
                        }
                    });
                    sequence.addDelayAlias(0.02f);

                    sequence.then(new Runnable() {
                        @Override
                        public void run() {
                            asset2.getVoice("write").stop();
                            needleEntity.onPointer(3, 0, 0);

                            resume();

                        }
                    });

                    sequence.addDelayAlias(0.02f);
                    addAction(sequence);
                    return true;

                }

                @Override
                public boolean onBack() {
                    // Back presses are consumed and nothing else happens.
                    return true;
                }

            });
        }
        // Both needle sprites become visible, which also lets draw paint needleEntity.
        needleEntity.setVisibility(0);
        needleSprite.setVisibility(0);


        // The current scale is read before setScale(0), so the tweens below can return
        // to it.
        float scale = needleEntity.getScale();
        needleEntity.setScale(0);
        // Both tweens target needleEntity's saved scale, which is 0.8 after resetTrace.
        Tween.to(needleEntity, 303, 0.8f).target(scale).start(getTweenManager());
        needleSprite.setScale(0);
        Tween.to(needleSprite, 303, 0.8f).target(scale).start(getTweenManager());

    }

    private void setUpEntities() {
        // The game board is also nudged by (-63.23, +29.3) from its loaded position.
        queenEntity = (BaseStoryEntity) getEntity2("queen");
        queenEntity.clearComponents();

        gameEntity = (BaseStoryEntity) getEntity2("s1_game");
        gameEntity.setX(gameEntity.getX() - 63.23f);
        gameEntity.setY(gameEntity.getY() + 29.3f);
        gameEntity.clearComponents();

        roundIndex = 0;
        initialPointCount = 35;

        // 针
        TextureRegion needleRegion = asset2.getRegion(asset2.getGameFolder() + "/static.txt", "needle");

        // needleEntity is drawn directly in draw, while needleSprite is added to the world. Both
        // start at visibility 1, and needleEntity also starts at alpha 0.
        needleEntity = new SnowwhiteScene1Entity(new SpriteEntity(needleRegion));
        needleEntity.setCenter(600, 400);
        needleEntity.setZOrder(2000);
        needleEntity.setAlpha(0);
        needleEntity.setVisibility(1);

        needleSprite = new SpriteEntity(needleRegion);
        addEntity(needleSprite);
        needleSprite.setZOrder(2000);
        needleSprite.setVisibility(1);

    }

    private void addTalkTasks() {
        // Registers one interaction phase with three queen voice lines, each in its own task
        // group.
        InteractionPhase phase = createInteractionPhase();
        addPhase(phase);
        phase.addTask(new EntityTaskGroup(queenEntity, new VoiceAction(queenEntity, VoiceInfoSnowwhite.s1_queen_1)));
        phase.addTask(new EntityTaskGroup(queenEntity, new VoiceAction(queenEntity, VoiceInfoSnowwhite.s1_queen_2)));
        phase.addTask(new EntityTaskGroup(queenEntity, new VoiceAction(queenEntity, VoiceInfoSnowwhite.s1_queen_3)));
    }

    /**
     * Queues the story steps with runAfter in playing order: snow, two queen animations with
     * narration, a delayed cut animation, a sound with animation, two queen lines, AsideStep and a
     * closing queen line.
     */
    private void updatePositions() {

        // 下雪
        runAfter(createChainStep(new Action[]{
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        getEntity2("s1_snow").setVisibility(1);

                        // Spawns 10 rows of 18 looping snow animations. Columns sit 100 apart
                        // starting at x = 40, jittered by up to 30 either way, and every row
                        // shares the same y, 400 above the content offset minus up to 30.
                        int rows = 10;
                        int columns = 18;

                        for (int i = 0; i < rows; i++) {
                            for (int j = 0; j < columns; j++) {
                                float  randomOffsetX=Rand.nextFloat(-30f, 30f);
                                float  randomOffsetY=Rand.nextFloat(-30f, 0f);
                                float  randomFrameRate=Rand.nextFloat(0.4f, 1.5f);
                                float  randomScale=Rand.nextFloat(0.4f, 1.3f);

                                final SpineAnimationEntity  snow = new SpineAnimationEntity(asset2.getSpine("s1_snow"));
                                snow.setCenter(j * 100+40 + randomOffsetX, getContentOffsetY() + 400f + randomOffsetY);
                                snow.setScale(randomScale);

                                addEntity(snow);
                                snow.setAnimation("snow_idle1", true);
                                snow.play();
                                snow.setFrameRate(randomFrameRate);

                                // Row 0 changes to visibility 0 at once and row 9 after 9 seconds.
                                snow.setVisibility(1);
                                // 每一行延时i秒后显示
                                runAfterDelay(new Timer.Task() {
                                    @Override
                                    public void run() {
                                        snow.setVisibility(0);
                                    }
                                }, i*1);
                            }
                        }
                    }
                })
        }));

        runAfter(createChainStep(new Action[]{
            new RunnableAction(new Runnable() {
                @Override
                public void run() {
                    // queen_a1 plays once, and its loop listener then switches the queen to a
                    // looping queen_idle1.
                    queenEntity.getAnimation().setAnimation("queen_a1", false);
                    queenEntity.getAnimation().setLoopCount(1);
                    queenEntity.getAnimation().play();

                    queenEntity.getAnimation().setLoopListener(new AnimationLoopListener() {
                        @Override
                        public void onLoop(AnimationEntity entity) {
                            queenEntity.getAnimation().setAnimation("queen_idle1",true);
                            queenEntity.getAnimation().play();
                        }
                    });
                }
            }),
            new VoiceAction(gameEntity, VoiceInfoSnowwhite.s1_a1_aside_1)
        }));

        runAfter(createChainStep(new Action[]{
                     new RunnableAction(new Runnable() {
                         @Override
                         public void run() {
                             // Same queen animation as the step before, this time paired with the
                             // second narration line.
                             queenEntity.getAnimation().setAnimation("queen_a1", false);
                             queenEntity.getAnimation().setLoopCount(1);
                             queenEntity.getAnimation().play();

                             queenEntity.getAnimation().setLoopListener(new AnimationLoopListener() {
                                 @Override
                                 public void onLoop(AnimationEntity entity) {
                                     queenEntity.getAnimation().setAnimation("queen_idle1",true);
                                     queenEntity.getAnimation().play();
                                 }
                             });
                            }
                }),
                new VoiceAction(gameEntity, VoiceInfoSnowwhite.s1_a1_aside_2)
        }));

        runAfter(createChainStep(new Action[]{new VoiceAction(gameEntity, VoiceInfoSnowwhite.s1_a1_aside_3),
        new AsyncRunnableAction(new Runnable() {
            @Override
            public void run() {
                // Five seconds after aside_3, queen_a2 starts, and this asynchronous step advances
                // only when that animation completes.
                runAfterDelay(new Runnable() {
                    @Override
                    public void run() {

                        AnimationAction cutAction = new AnimationAction(queenEntity, "queen_a2", "");
                        cutAction.update();
                        cutAction.setListener(new ActionCallback() {
                            @Override
                            public void onComplete(Action action) {
                                advanceStep();
                            }
                        });
                    }
                }, 5f);
            }
        })}));

        runAfter(createChainStep(new Action[]{
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // The cut sound plays at 70% volume; queen_a3 then settles into
                        // queen_idle3.
                        ManagedSound cue = getSound("queen_cut2");
                        cue.setVolume(0.7f);
                        cue.play();
                    }
                }),
                new AnimationAction(queenEntity, "queen_a3", "queen_idle3")
        }));

        runAfter(createChainStep(new Action[]{new VoiceAction(queenEntity, VoiceInfoSnowwhite.s1_a1_queen_1)}));

        runAfter(createChainStep(new Action[]{new VoiceAction(queenEntity, VoiceInfoSnowwhite.s1_a1_queen_2)}));

        // The tracing game runs inside this step, and finishTrace calls advanceStep when its fade
        // ends.
        runAfter(new AsideStep(this));

        runAfter(createChainStep(new Action[]{
                new AnimationAction(queenEntity, "", "queen_idle4"),
                new VoiceAction(queenEntity, VoiceInfoSnowwhite.s1_g1_queen_1)
        }));
    }
}
