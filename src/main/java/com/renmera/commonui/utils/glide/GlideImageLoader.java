/*
 * Fluent builder that collects a source, a target view and display options, then load() turns them
 * into one Glide request. Setters only store values and return this, and nothing reaches Glide
 * until load(), so all setters must be called first. URLs accepted by QiniuUrlHelper are rewritten
 * by handleUrl and handleFormat to ask the server for a resized, re-encoded image. An instance
 * keeps its state across loads, and getRadius and getCornerType write their defaults back into the
 * fields.
 */
package com.renmera.commonui.utils.glide;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.renmera.commonui.R;
import com.renmera.commonui.utils.QiniuUrlHelper;
import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation.CornerType;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.utils.DisplayUtil;

/**
 * 基于 Glide 的 IImage 实现，七牛链接会追加缩略和格式参数
 */
public class GlideImageLoader implements IImage {

  /**
   * Bound to the application context rather than to a view or activity; it is created when the
   * loader is constructed.
   */
  private RequestManager glideWith = Glide.with(AppConfig.getApplicationContext());

  private String path;
  private String url;
  /**
   * Zero means no resource, because loadOp only uses it when it is greater than zero.
   */
  private Integer resid = new Integer(0);
  private ImageView imageView;

  private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.RESOURCE;
  /**
   * Zero, the default, means no thumbnail request; any positive multiplier is passed to Glide.
   */
  private float thumbnail;
  private ScaleType scaleType = ScaleType.Default;
  private Shape shape = Shape.SQUARE;
  private int radius;
  private int placeholder;
  private int errorPlaceholder;
  private CornerType cornerType = CornerType.ALL;
  private Format format = Format.WEBP;

  private OriginSize originSize = OriginSize.LARGE;

  @Override
  public IImage fromPath(String path) {
    this.path = path;
    return this;
  }

  @Override
  public IImage fromUrl(String url) {
    this.url = url;
    return this;
  }

  @Override
  public IImage fromRes(Integer res) {
    this.resid = res;
    return this;
  }

  @Override
  public IImage imageview(ImageView imageview) {
    this.imageView = imageview;
    return this;
  }

  @Override
  public IImage diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    this.diskCacheStrategy = diskCacheStrategy;
    return this;
  }

  @Override
  public IImage thumbnail(float sizeMultiplier) {
    this.thumbnail = sizeMultiplier;
    return this;
  }

  @Override
  public IImage scaleType(ScaleType scaleType) {
    this.scaleType = scaleType;
    return this;
  }

  @Override
  public IImage shape(Shape shape) {
    this.shape = shape;
    return this;
  }

  @Override
  public IImage radius(int radius) {
    this.radius = radius;
    return this;
  }

  @Override
  public IImage placeholder(int placeholder) {
    this.placeholder = placeholder;
    return this;
  }

  @Override
  public IImage errorPlaceholder(int errorPlaceholder) {
    this.errorPlaceholder = errorPlaceholder;
    return this;
  }

  @Override
  public IImage customImageview(CustomImageView customImageview) {
    // Looks up the child with id iv_image; if none is found, imageView is null and load() does
    // nothing.
    this.imageView = customImageview.findViewById(R.id.iv_image);
    return this;
  }

  @Override
  public IImage cornerType(CornerType cornerType) {
    this.cornerType = cornerType;
    return this;
  }

  @Override
  public IImage format(Format format) {
    this.format = format;
    return this;
  }

  @Override
  public IImage originSize(OriginSize originSize) {
    this.originSize = originSize;
    return this;
  }

  //七牛链接追加缩略参数
  private String handleUrl(String baseUrl) {
    // Links that already carry imageView2, or any query other than imageslim, are returned as they
    // are; an imageslim query is cut off and replaced. With LARGE and WEBP, .../a.jpg becomes
    // .../a.jpg?imageView2/2/w/1280/h/1280/q/90/format/webp, while SMALL gives ?imageView2/2/w/420
    // before the format.
    StringBuffer stringBuffer = new StringBuffer("");
    if (QiniuUrlHelper.isQiniuUrl(baseUrl)) {
      if (baseUrl.contains("imageView2")) {//已经处理过的链接
        return baseUrl;
      } else if (baseUrl.contains("?imageslim")) {
        baseUrl = baseUrl.substring(0, baseUrl.indexOf("?imageslim"));
      } else if (baseUrl.contains("?")) {//不处理
        return baseUrl;
      }
      stringBuffer.append(baseUrl);
      switch (originSize) {
        case SMALL:
          stringBuffer.append("?imageView2/2");
          stringBuffer.append("/w/420");
          break;
        case NORMAL:
          stringBuffer.append("?imageView2/2");
          stringBuffer.append("/w/640");
          break;
        case LARGE:
          stringBuffer.append("?imageView2/2");
          stringBuffer.append("/w/1280");
          stringBuffer.append("/h/1280");
          stringBuffer.append("/q/90");
          break;
        default:
          stringBuffer.append("?imageView2/2");
          break;
      }
      // Format parameters are appended only to rewritten links, after the size parameters.
      baseUrl = handleFormat(stringBuffer.toString());

    }
    return baseUrl;
  }

  private String handleFormat(String baseUrl) {
    StringBuffer stringBuffer = new StringBuffer(baseUrl);
    switch (format) {
      case WEBP:
        // Under WEBP, links containing .gif get no format parameter and keep their own; the other
        // formats are appended whatever the link.
        if (!baseUrl.contains(".gif")) {
          stringBuffer.append("/format/webp");
        }
        break;
      case PNG:
        stringBuffer.append("/format/png");
        break;
      case JPG:
        stringBuffer.append("/format/jpg");
        break;
      case GIF:
        stringBuffer.append("/format/gif");
        break;
    }
    return stringBuffer.toString();
  }

  @Override
  public void load() {
    // In debug builds errors propagate; otherwise any exception from building the request is
    // caught and printed.
    if (AppConfig.isDebug()) {
      loadOp();
    } else {
      try {
        loadOp();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void loadOp() {
    if (imageView == null) return;
    // A view that is GONE or INVISIBLE is skipped entirely, so callers must make it visible before
    // loading.
    if (imageView != null && imageView.getVisibility() != View.VISIBLE) return;

    BaseRequestOptions<RequestOptions> options = new RequestOptions();

    RequestBuilder httpBuilder = null;

    // Source precedence is url, then path, then a positive resource id; with none of them the view
    // is left untouched.
    if (!TextUtils.isEmpty(getUrl())) {
      httpBuilder = glideWith.load(getUrl());
    } else if (!TextUtils.isEmpty(getPath())) {
      httpBuilder = glideWith.load(getPath());
    } else if (resid > 0) {
      httpBuilder = glideWith.load(resid);
    } else {
      return;

    }
    // Only FitCenter and CenterCrop change the options; other scale types keep Glide's defaults.
    switch (getScaleType()) {
      case FitCenter:
        options.fitCenter();
        break;
      case CenterCrop:
        options.centerCrop();
        break;

    }
    if (thumbnail > 0) {
      httpBuilder = httpBuilder.thumbnail(thumbnail);
    }
    // Each known strategy is copied as it is; any other value falls back to AUTOMATIC.
    if (diskCacheStrategy == DiskCacheStrategy.ALL) {
      options.diskCacheStrategy(DiskCacheStrategy.ALL);
    } else if (diskCacheStrategy == DiskCacheStrategy.NONE) {
      options.diskCacheStrategy(DiskCacheStrategy.NONE);
    } else if (diskCacheStrategy == DiskCacheStrategy.DATA) {
      options.diskCacheStrategy(DiskCacheStrategy.DATA);
    } else if (diskCacheStrategy == DiskCacheStrategy.RESOURCE) {
      options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    } else if (diskCacheStrategy == DiskCacheStrategy.AUTOMATIC) {
      options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    } else {

      options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }


    // Turns off Glide's fade-in, so the image replaces the placeholder at once.
    options.dontAnimate();
    options.placeholder(getPlaceholder());
    // getErrorPlaceholder falls back to placeholder, so an error image is set whenever either of
    // them is nonzero.
    if (getErrorPlaceholder() != 0) {
      options.error(getErrorPlaceholder());
    }
    switch (shape) {
      case SQUARE:
        break;
      case CIRCLE:
        options.transform(new CircleCrop());
        break;
      case ROUND:
        // getRadius supplies 3dp converted to pixels when no radius was set.
        if (getRadius() > 0) {
          options.transform(new RoundedCorners(getRadius()));
        }
        break;
    }


    // The options are applied last so they carry every choice made above; into starts the request.
    httpBuilder.apply(options);
    httpBuilder.into(imageView);
  }

  public ScaleType getScaleType() {
    return scaleType;
  }

  public String getPath() {
    // Local paths pass through unchanged; only links that QiniuUrlHelper accepts are rewritten.
    if (QiniuUrlHelper.isQiniuUrl(path)) {
      return handleUrl(path);
    }
    return path;
  }

  public String getUrl() {
    // handleUrl checks the link itself, so URLs it does not accept come back unchanged.
    return handleUrl(url);
  }

  public int getPlaceholder() {
    return placeholder;
  }

  public int getErrorPlaceholder() {
    return errorPlaceholder == 0 ? placeholder : errorPlaceholder;
  }

  public int getRadius() {
    // For ROUND, the 3dp default is stored into radius, so later calls see it as an explicit
    // radius.
    if (radius == 0) {
      switch (shape) {
        case ROUND:
          radius = DisplayUtil.dip2px(3);
          break;
      }
    }
    return radius;
  }

  public CornerType getCornerType() {
    // A null cornerType is replaced by ALL, and ALL is stored back into the field.
    if (cornerType == null) {
      cornerType = CornerType.ALL;
    }
    return cornerType;
  }

  public ImageView getImageView() {
    return imageView;
  }
}
