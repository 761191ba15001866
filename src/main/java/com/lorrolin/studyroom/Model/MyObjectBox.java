/*
 * Builds the ObjectBox model for 25 entities and hands it to a BoxStoreBuilder. The builder also
 * gets the matching entity info objects. builder() calls getModel(), which records the highest
 * entity, index and relation ids and uids, then runs one buildEntity method per entity. Each of
 * those opens an entity, gives it an id/uid pair and a last property id, declares its properties
 * and closes it. builder() then registers each entity's `__INSTANCE` in the same alphabetical
 * order. Nothing is cached: each builder() call serializes a fresh model byte array.
 */
package com.lorrolin.studyroom.Model;

import com.lorrolin.studyroom.Model.ConstantData.SliderItem_;
import com.lorrolin.studyroom.Model.Family.DevicePermissions_;
import com.lorrolin.studyroom.Model.Family.UsedAppInfo_;
import com.lorrolin.studyroom.Model.Match.Answer_;
import com.lorrolin.studyroom.Model.leitner.LeitnerCardState_;
import com.lorrolin.studyroom.Model.leitner.LeitnerCard_;
import com.lorrolin.studyroom.Model.leitner.LeitnerCategory_;
import com.lorrolin.studyroom.Model.leitner.PurchasedLeitnerCategory_;
import com.lorrolin.studyroom.applocker.AppInfo_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * A utility class for setting up and using a BoxStore with ObjectBox entities.
 * <p>
 * For example create a BoxStore using:
 * <pre>
 * BoxStore boxStore = MyObjectBox.builder().androidContext(this).build();
 * </pre>
 * Initially, use a builder from {@link #builder()} as shown above
 * to configure your BoxStore if needed.
 * <p>
 * For more options, check {@link io.objectbox.BoxStoreBuilder}.
 * <p>
 * Property types and flags in the model are given as ObjectBox's numeric codes.
 */
public class MyObjectBox {

  /**
   * Creates a BoxStoreBuilder for the model built by {@link #getModel()} with all entities registered.
   * Does not set up a directory. Set any options needed before calling {@link io.objectbox.BoxStoreBuilder#build()}.
   */
  public static BoxStoreBuilder builder() {
    // The model bytes are rebuilt on every call, because getModel() keeps no static copy. Two
    // builders from two calls therefore carry equal but separate arrays.
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
// Registration follows the same alphabetical order as the buildEntity calls in getModel(). Each
// name registered here, such as Advice, has a buildEntity method of the same name. An entity added
// to the model also needs a line here, and the reverse.
builder.entity(Advice_.__INSTANCE);
builder.entity(Answer_.__INSTANCE);
builder.entity(AppInfo_.__INSTANCE);
builder.entity(AppLockerConditions_.__INSTANCE);
builder.entity(BgSound_.__INSTANCE);
builder.entity(DevicePermissions_.__INSTANCE);
builder.entity(Group_.__INSTANCE);
builder.entity(Indicator_.__INSTANCE);
builder.entity(IndicatorType_.__INSTANCE);
builder.entity(LeitnerCard_.__INSTANCE);
builder.entity(LeitnerCardState_.__INSTANCE);
builder.entity(LeitnerCategory_.__INSTANCE);
builder.entity(Note_.__INSTANCE);
builder.entity(Plan_.__INSTANCE);
builder.entity(PlanDaily_.__INSTANCE);
builder.entity(PlantChange_.__INSTANCE);
builder.entity(PomoSubject_.__INSTANCE);
builder.entity(Pomodoro_.__INSTANCE);
builder.entity(PurchasedLeitnerCategory_.__INSTANCE);
builder.entity(RepliedGroupMessage_.__INSTANCE);
builder.entity(SliderItem_.__INSTANCE);
builder.entity(Todo_.__INSTANCE);
builder.entity(UsedAppInfo_.__INSTANCE);
builder.entity(User_.__INSTANCE);
builder.entity(UserInfo_.__INSTANCE);
    // The builder is returned unbuilt, so the caller can still add options such as the Android
    // context before build().
    return builder;
  }

  /**
   * Highest entity id in the model. It equals PlanDaily's id (28), and the uid below equals
   * PlanDaily's uid. The shown entities use 25 of the ids from 1 to 28, with 6, 9 and 24 absent,
   * so this is the maximum and not a count.
   */
  private static final int MODEL_LAST_ENTITY_ID = 28;
  /**
   * Paired with MODEL_LAST_ENTITY_ID. The two must name the same entity, which is PlanDaily's
   * id(28, 6991416648746526132L) in buildEntityPlanDaily.
   */
  private static final long MODEL_LAST_ENTITY_UID = 6991416648746526132L;
  /**
   * Highest index id recorded for the model. The indexes declared below use ids 1
   * (Pomodoro.pomoSubjectId), 3 (PomoSubject.title) and 4 (LeitnerCard.leitnerCategoryId), each at
   * or below this value.
   */
  private static final int MODEL_LAST_INDEX_ID = 8;
  private static final long MODEL_LAST_INDEX_UID = 3141204558798196672L;
  /**
   * Highest relation id, paired with its uid on the next line. None of the entities below declares
   * a standalone relation; their links to other entities are to-one properties with an index.
   */
  private static final int MODEL_LAST_RELATION_ID = 1;
  private static final long MODEL_LAST_RELATION_UID = 1011931386340331486L;

  /**
   * Returns the serialized model that BoxStoreBuilder takes in its constructor. The last-id
   * markers go first, then each entity is added and closed in turn, and build() turns the whole
   * description into bytes.
   */
  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // The three lastXxxId calls are made before any entity is added. They only record high-water
    // marks and do not depend on the entities that follow.
    modelBuilder.lastEntityId(MODEL_LAST_ENTITY_ID, MODEL_LAST_ENTITY_UID);
    modelBuilder.lastIndexId(MODEL_LAST_INDEX_ID, MODEL_LAST_INDEX_UID);
    modelBuilder.lastRelationId(MODEL_LAST_RELATION_ID, MODEL_LAST_RELATION_UID);
      // Each helper must run to entityDone() before the next starts, because every helper opens a
      // new entity on the same modelBuilder. The call order matches the registration order in
      // builder().
      buildEntityAdvice(modelBuilder);
      buildEntityAnswer(modelBuilder);
      buildEntityAppInfo(modelBuilder);
      buildEntityAppLockerConditions(modelBuilder);
      buildEntityBgSound(modelBuilder);
      buildEntityDevicePermissions(modelBuilder);
      buildEntityGroup(modelBuilder);
      buildEntityIndicator(modelBuilder);
      buildEntityIndicatorType(modelBuilder);
      buildEntityLeitnerCard(modelBuilder);
      buildEntityLeitnerCardState(modelBuilder);
      buildEntityLeitnerCategory(modelBuilder);
      buildEntityNote(modelBuilder);
      buildEntityPlan(modelBuilder);
      buildEntityPlanDaily(modelBuilder);
      buildEntityPlantChange(modelBuilder);
      buildEntityPomoSubject(modelBuilder);
      buildEntityPomodoro(modelBuilder);
      buildEntityPurchasedLeitnerCategory(modelBuilder);
      buildEntityRepliedGroupMessage(modelBuilder);
      buildEntitySliderItem(modelBuilder);
      buildEntityTodo(modelBuilder);
      buildEntityUsedAppInfo(modelBuilder);
      buildEntityUser(modelBuilder);
      buildEntityUserInfo(modelBuilder);
    // Serializes everything added above into the byte array passed to new BoxStoreBuilder(...).
    // Adding an entity after this line would not reach the store.
    return modelBuilder.build();
  }

  /**
   * Declares the Advice entity. Its property ids are not in declaration order: showPomoCount is
   * listed last but has id 4.
   */
  private static void buildEntityAdvice(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Advice");
    // The entity is entity id 4 of the model. lastPropertyId(9, ...) repeats the id and uid of
    // expireDate, the highest property id used here. The ids in use are 1–6, 8 and 9, with 7
    // absent.
    entityBuilder.id(4, 5391259462785075093L).lastPropertyId(9, 4809315358029466112L);
    entityBuilder.flags(1);
      // The id property carries flag 129. The same flag appears on the id property of most
      // entities in this model; Answer, AppInfo, AppLockerConditions, DevicePermissions and
      // UsedAppInfo use 1 instead.
      entityBuilder.property("id", 6).id(1, 2448688372111461609L).flags(129);
      entityBuilder.property("text", 9).id(2, 166695534702079244L);
      entityBuilder.property("showDate", 6).id(3, 1665813440217204897L);
      entityBuilder.property("isShown", 1).id(5, 3295003572803015162L);
      entityBuilder.property("urgent", 1).id(6, 8257838238066729027L);
      entityBuilder.property("durationDays", 5).id(8, 5837742211278948406L);
      entityBuilder.property("expireDate", 6).id(9, 4809315358029466112L);
      // Listed after expireDate but numbered 4, which shows that ObjectBox matches properties by
      // id and uid and not by their position in this list.
      entityBuilder.property("showPomoCount", 5).id(4, 8608928292714506489L);
    entityBuilder.entityDone();
  }

  /**
   * Declares Answer, entity id 12, with six long-coded properties (code 6) numbered 1–6 in order.
   * timeMs, id 6, is the last property id.
   */
  private static void buildEntityAnswer(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Answer");
    entityBuilder.id(12, 8873079123692788275L).lastPropertyId(6, 4936990530081692331L);
    entityBuilder.flags(1);
      // Unlike most entities here, the id flag is 1 rather than 129. Keep whichever value the
      // entity's own property definition expects, since the store compares this model with stored
      // data.
      entityBuilder.property("id", 6).id(1, 1107811506564783657L).flags(1);
      entityBuilder.property("matchId", 6).id(2, 2036342514144348743L);
      entityBuilder.property("roundId", 6).id(3, 6215284426321930041L);
      entityBuilder.property("questionId", 6).id(4, 4830388174784576896L);
      entityBuilder.property("optionId", 6).id(5, 5163070089466098738L);
      entityBuilder.property("timeMs", 6).id(6, 4936990530081692331L);
    entityBuilder.entityDone();
  }

  /**
   * Declares AppInfo, entity id 19. Its property ids run 1, 2, 3, 6, 7, 8, 12, 9, 10, 13, so ids
   * 4, 5 and 11 are absent. foregroundTime (13) is the last property id.
   */
  private static void buildEntityAppInfo(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AppInfo");
    // The uid passed to lastPropertyId equals foregroundTime's uid. Adding a property means using
    // an id above 13 and moving this pair to it.
    entityBuilder.id(19, 1880662488091118696L).lastPropertyId(13, 5883206735126274654L);
    entityBuilder.flags(1);
      entityBuilder.property("id", 6).id(1, 2626720031167346978L).flags(1);
      entityBuilder.property("name", 9).id(2, 5381303765467399605L);
      entityBuilder.property("packageName", 9).id(3, 4078265432217201904L);
      // The four code-1 properties in this entity each carry flag 2. UsedAppInfo uses the same
      // pattern for isSystemApp and isLocked, while the code-1 properties of other entities have
      // no flag.
      entityBuilder.property("isSystemApp", 1).id(6, 5143770347136539586L).flags(2);
      entityBuilder.property("isLocked", 1).id(7, 6174922057039674153L).flags(2);
      entityBuilder.property("messengerApp", 1).id(8, 5587706473573950497L).flags(2);
      entityBuilder.property("game", 1).id(12, 945783319639932963L).flags(2);
      entityBuilder.property("firstInstallTime", 6).id(9, 2482472061576541569L);
      entityBuilder.property("lastUpdateTime", 6).id(10, 909291918204828532L);
      entityBuilder.property("foregroundTime", 6).id(13, 5883206735126274654L);
    entityBuilder.entityDone();
  }

  /**
   * Declares AppLockerConditions, entity id 22, with 19 properties numbered up to 22. Ids 4, 7 and
   * 14 are absent, and the declaration order differs from the id order.
   */
  private static void buildEntityAppLockerConditions(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AppLockerConditions");
    // lastPropertyId(22, ...) matches weekDays. It is the only property in the whole model
    // declared with type code 26.
    entityBuilder.id(22, 7221396118160835090L).lastPropertyId(22, 8236748749837969775L);
    entityBuilder.flags(1);
      entityBuilder.property("id", 6).id(1, 1364846670946766360L).flags(1);
      entityBuilder.property("globalId", 6).id(16, 1428866141659500845L);
      entityBuilder.property("startHour", 5).id(2, 3393071164913825365L);
      entityBuilder.property("lockDurationHours", 5).id(3, 4507267492717884913L);
      entityBuilder.property("activityDurationMinutes", 5).id(12, 1066928179339356971L);
      entityBuilder.property("activityType", 5).id(5, 5421090418652231111L);
      entityBuilder.property("penaltyCoin", 5).id(6, 4798719470087239136L);
      entityBuilder.property("limitationsEndMomentMs", 6).id(11, 8357822715850166759L);
      entityBuilder.property("unlockOnBreak", 1).id(10, 8190989357426159188L);
      entityBuilder.property("todoConditionEnabled", 1).id(20, 2058654444292364175L);
      entityBuilder.property("dailyPlanConditionEnabled", 1).id(21, 1331138704335210813L);
      // Type code 26 is used nowhere else in this file. A change to the Java type of weekDays
      // would have to change this code to match.
      entityBuilder.property("weekDays", 26).id(22, 8236748749837969775L);
      entityBuilder.property("blackList", 1).id(19, 1018155347206911789L);
      entityBuilder.property("lockMsgSending", 1).id(13, 1810879515739917052L);
      entityBuilder.property("applied", 1).id(17, 3809494703449927500L);
      entityBuilder.property("cancel", 1).id(18, 7117779248209510625L);
      entityBuilder.property("orderedBy", 6).id(15, 65805699503138259L);
      entityBuilder.property("startMomentMs", 6).id(8, 8045077952614373523L);
      entityBuilder.property("cancelMomentMs", 6).id(9, 8652628251321988506L);
    entityBuilder.entityDone();
  }

  /**
   * Declares BgSound, entity id 20. Its id property is numbered 5 and listed fifth rather than
   * first, and id 9 is absent from the 1–12 range.
   */
  private static void buildEntityBgSound(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BgSound");
    entityBuilder.id(20, 8973530887653230751L).lastPropertyId(12, 2311608382226103641L);
    entityBuilder.flags(1);
      entityBuilder.property("createdAt", 9).id(1, 2728252130139935942L);
      entityBuilder.property("ref", 9).id(2, 1492585652595951637L);
      entityBuilder.property("countryCode", 9).id(3, 6476342678622710410L);
      entityBuilder.property("link", 9).id(4, 2274019493190952208L);
      // The primary key can sit at any property id. What ties it to the entity is the flag 129
      // here, not the position or the number 1.
      entityBuilder.property("id", 6).id(5, 941131620865753502L).flags(129);
      entityBuilder.property("title", 9).id(6, 157097282070099467L);
      entityBuilder.property("desc", 9).id(7, 8018377052485281870L);
      entityBuilder.property("enDesc", 9).id(8, 6986579817392331637L);
      entityBuilder.property("activityType", 9).id(10, 6843619678440882027L);
      entityBuilder.property("userAdded", 1).id(11, 548562450956640150L);
      entityBuilder.property("isFave", 1).id(12, 2311608382226103641L);
    entityBuilder.entityDone();
  }

  /**
   * Declares DevicePermissions, entity id 26, with six properties numbered 1–6 in order.
   * lastChangeDateMs (6) is the last property id.
   */
  private static void buildEntityDevicePermissions(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DevicePermissions");
    entityBuilder.id(26, 3160939951393562896L).lastPropertyId(6, 6830241104385319153L);
    entityBuilder.flags(1);
      // This is another id property flagged 1 rather than 129, as in Answer, AppInfo,
      // AppLockerConditions and UsedAppInfo.
      entityBuilder.property("id", 6).id(1, 3718144118535857443L).flags(1);
      entityBuilder.property("appsUsage", 1).id(2, 6261337906601074569L);
      entityBuilder.property("overlay", 1).id(3, 183150932326046567L);
      entityBuilder.property("admin", 1).id(4, 1989010331723391200L);
      entityBuilder.property("lastCheckDateMs", 6).id(5, 2642318706021288615L);
      entityBuilder.property("lastChangeDateMs", 6).id(6, 6830241104385319153L);
    entityBuilder.entityDone();
  }

  /**
   * Declares Group, entity id 18. Its 16 properties use ids up to 20, with 10, 11, 12 and 17
   * absent. Several flag-like fields such as isPrivate and verified use code 5, while
   * hasUnreadMessage uses code 1.
   */
  private static void buildEntityGroup(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Group");
    entityBuilder.id(18, 1147609048920249679L).lastPropertyId(20, 5066981805887443243L);
    entityBuilder.flags(1);
      entityBuilder.property("id", 6).id(1, 2491194014774162664L).flags(129);
      entityBuilder.property("title", 9).id(2, 6806569985998180155L);
      entityBuilder.property("description", 9).id(3, 8911471562083509162L);
      entityBuilder.property("image", 9).id(4, 7976745082952935882L);
      entityBuilder.property("uniqueStr", 9).id(5, 37231494220010637L);
      // Declared second among the fields but numbered 20. It is the property lastPropertyId points
      // at, by id and by uid.
      entityBuilder.property("grpCodeValidDateMs", 6).id(20, 5066981805887443243L);
      entityBuilder.property("membersCount", 5).id(6, 424378604338243709L);
      entityBuilder.property("ownerId", 5).id(7, 1411429493609455103L);
      entityBuilder.property("isPrivate", 5).id(8, 5117936377597952196L);
      entityBuilder.property("showManuallyAdded", 5).id(13, 6756649218625805513L);
      entityBuilder.property("justInGroupActivity", 5).id(14, 6561184431838467418L);
      entityBuilder.property("activityType", 5).id(15, 5639560339326776835L);
      entityBuilder.property("groupType", 5).id(16, 3772605142237455778L);
      entityBuilder.property("grpChatActive", 5).id(19, 4127507842910300747L);
      entityBuilder.property("verified", 5).id(18, 1275859352618588921L);
      entityBuilder.property("hasUnreadMessage", 1).id(9, 2579572256264635195L);
    entityBuilder.entityDone();
  }

  /**
   * Declares Indicator, entity id 21. It is the only entity besides PlantChange whose numeric
   * properties mix codes 5, 6 and 7: normalizedValue, value and max are code 7.
   */
  private static void buildEntityIndicator(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Indicator");
    entityBuilder.id(21, 5956496903462938675L).lastPropertyId(15, 2367824696138537692L);
    entityBuilder.flags(1);
      entityBuilder.property("id", 6).id(1, 3296450795854044953L).flags(129);
      entityBuilder.property("globalId", 9).id(2, 1819600960441167126L);
      entityBuilder.property("isSynced", 1).id(3, 1235461707479048274L);
      entityBuilder.property("title", 9).id(4, 1060160487469816667L);
      // titleHashCode (14) and uniqueTitleHashCode (15) are the two highest property ids.
      // uniqueTitleHashCode, id 15, is the one lastPropertyId names.
      entityBuilder.property("titleHashCode", 5).id(14, 1726735437137549374L);
      entityBuilder.property("normalizedValue", 7).id(13, 1592576665395521481L);
      entityBuilder.property("value", 7).id(5, 2835508972699284254L);
      entityBuilder.property("max", 7).id(6, 7013953421982967701L);
      entityBuilder.property("pomoSubjectId", 6).id(11, 4806470693864629240L);
      entityBuilder.property("dateTime", 6).id(8, 8242934927190830695L);
      entityBuilder.property("gregDate", 9).id(9, 6659852348145399451L);
      entityBuilder.property("uniqueTitleHashCode", 5).id(15, 2367824696138537692L);
      entityBuilder.property("activityType", 5).id(10, 3294845393286261226L);
      entityBuilder.property("indicatorTypeId", 6).id(12, 8474917126838893309L);
    entityBuilder.entityDone();
  }

  /**
   * Declares IndicatorType, entity id 23, with four properties numbered 1–4 in order.
   * suggestedMaxValue is the last property.
   */
  private static void buildEntityIndicatorType(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("IndicatorType");
    entityBuilder.id(23, 6659394365263784385L).lastPropertyId(4, 4053470334386181119L);
    entityBuilder.flags(1);
      entityBuilder.property("id", 6).id(1, 2002052090149208268L).flags(129);
      entityBuilder.property("title", 9).id(2, 4435220727099393842L);
      entityBuilder.property("activityType", 5).id(3, 1751693326882879275L);
      entityBuilder.property("suggestedMaxValue", 5).id(4, 4053470334386181119L);
    entityBuilder.entityDone();
  }

  /**
   * Declares LeitnerCard, entity id 14. Its primary key is property 9, and id 16 is a to-one link
   * to the LeitnerCategory entity declared in buildEntityLeitnerCategory.
   */
  private static void buildEntityLeitnerCard(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LeitnerCard");
    entityBuilder.id(14, 2434831305630847207L).lastPropertyId(21, 5731161501596978371L);
    entityBuilder.flags(1);
      entityBuilder.property("frontImage", 9).id(1, 3540072361253559049L);
      entityBuilder.property("dateMs", 6).id(2, 7296346143273407249L);
      entityBuilder.property("extra", 9).id(3, 9048021017592760304L);
      entityBuilder.property("savedAt", 9).id(4, 5958938602176099316L);
      entityBuilder.property("text", 9).id(5, 912845420124154638L);
      entityBuilder.property("tag", 9).id(6, 5354381414710965952L);
      entityBuilder.property("title", 9).id(7, 2831722304086623917L);
      entityBuilder.property("backImage", 9).id(8, 2675846742184159611L);
      // The id property is listed ninth and numbered 9. Properties 1–8 are plain fields declared
      // before it.
      entityBuilder.property("id", 6).id(9, 7722390134331970930L).flags(129);
      entityBuilder.property("globalId", 9).id(10, 7472543653838798251L);
      entityBuilder.property("step", 5).id(11, 1411893870116997718L);
      entityBuilder.property("stepChangeDateMs", 6).id(12, 4107486557686169014L);
      entityBuilder.property("wrongCount", 5).id(13, 6944051221638796889L);
      entityBuilder.property("correctCount", 5).id(14, 7495773973706135208L);
      entityBuilder.property("leitnerCategoryShortcut", 6).id(15, 506396916034504348L);
      entityBuilder.property("editBack", 9).id(17, 3423595572999442554L);
      entityBuilder.property("preArchiveStep", 5).id(20, 4664086536026630610L);
      entityBuilder.property("archive", 5).id(21, 5731161501596978371L);
      entityBuilder.property("star", 5).id(18, 8298823191160591246L);
      entityBuilder.property("staredDateMs", 6).id(19, 3769998272126230263L);
      // The four-argument property call names the target entity "LeitnerCategory" and the relation
      // name "leitnerCategory" with type code 11. indexId(4, ...) gives the link its own index id,
      // which must stay at or below MODEL_LAST_INDEX_ID (8).
      entityBuilder.property("leitnerCategoryId", "LeitnerCategory", "leitnerCategory", 11).id(16, 6936682374685986191L).flags(1544)
        .indexId(4, 3707136300428219809L);
    entityBuilder.entityDone();
  }

  /**
   * Declares LeitnerCardState, entity id 13, with 14 properties numbered 1–14 in declaration
   * order. savedAt is the last property id.
   */
  private static void buildEntityLeitnerCardState(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LeitnerCardState");
    entityBuilder.id(13, 187041902742224567L).lastPropertyId(14, 1151389496994147289L);
    entityBuilder.flags(1);
      entityBuilder.property("id", 6).id(1, 8332617403529985145L).flags(129);
      entityBuilder.property("globalId", 9).id(2, 8133262776582324457L);
      entityBuilder.property("title", 9).id(3, 7023801950599254550L);
      entityBuilder.property("text", 9).id(4, 8204717048356977606L);
      entityBuilder.property("tag", 9).id(5, 1741478171499431794L);
      entityBuilder.property("pomoSubject", 9).id(6, 7146900757698706745L);
      entityBuilder.property("dateMs", 6).id(7, 8579451626330164428L);
      entityBuilder.property("noteType", 5).id(8, 1002086113156028808L);
      entityBuilder.property("step", 5).id(9, 6409094121111238709L);
      entityBuilder.property("stepChangeDateMs", 6).id(10, 3289835512394102231L);
      entityBuilder.property("wrongCount", 5).id(11, 68108641668967879L);
      entityBuilder.property("correctCount", 5).id(12, 4803934232193113886L);
      entityBuilder.property("extra", 9).id(13, 4171360215847966911L);
      entityBuilder.property("savedAt", 9).id(14, 1151389496994147289L);
    entityBuilder.entityDone();
  }

  /**
   * Declares LeitnerCategory, entity id 15. Its property ids are scattered: id is 9, priceUnit is
   * 1 and collection is 18. The highest, 18, is what lastPropertyId records, and ids 3 and 13 are
   * absent.
   */
  private static void buildEntityLeitnerCategory(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LeitnerCategory");
    entityBuilder.id(15, 285210827626922494L).lastPropertyId(18, 6284578843315885080L);
    entityBuilder.flags(1);
      // The primary key is property 9 even though priceUnit holds id 1. The flag 129 marks which
      // property is the key.
      entityBuilder.property("id", 6).id(9, 1361824086738012236L).flags(129);
      entityBuilder.property("priceUnit", 5).id(1, 344345452492177064L);
      entityBuilder.property("createdAt", 9).id(2, 4087760784616828204L);
      entityBuilder.property("discountedPrice", 5).id(4, 2279597646915586793L);
      entityBuilder.property("price", 5).id(5, 7538194936269162541L);
      entityBuilder.property("countryCode", 9).id(6, 2035207448618336078L);
      entityBuilder.property("description", 9).id(7, 5347742268735473098L);
      entityBuilder.property("collection", 9).id(18, 6284578843315885080L);
      entityBuilder.property("refreshedAt", 9).id(8, 6158769741348806841L);
      entityBuilder.property("title", 9).id(10, 1142298134624155167L);
      entityBuilder.property("image", 9).id(11, 5352934369685174456L);
      entityBuilder.property("leitnerCategoryShortcutId", 6).id(12, 5045579866960615370L);
      entityBuilder.property("rate", 7).id(17, 6470892534124598175L);
      entityBuilder.property("dailyNewCards2", 9).id(14, 3481655769534570784L);
      entityBuilder.property("lastDateMsReviewed", 6).id(15, 2055867336457437875L);
      entityBuilder.property("newCardsReviewedToday", 5).id(16, 4686952053371492533L);
    entityBuilder.entityDone();
  }

  /**
   * Declares Note, entity id 10, with ids 1–3 and 5–20; id 4 is absent. Many field names match
   * LeitnerCard and LeitnerCardState, but each entity's properties are numbered independently.
   */
  private static void buildEntityNote(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Note");
    entityBuilder.id(10, 7736925446882602293L).lastPropertyId(20, 1538916284509059880L);
    entityBuilder.flags(1);
      entityBuilder.property("id", 6).id(1, 9069095478717898054L).flags(129);
      entityBuilder.property("globalId", 9).id(2, 9166302553349613197L);
      entityBuilder.property("title", 9).id(3, 4508678779247534755L);
      entityBuilder.property("text", 9).id(10, 3188477819266390585L);
      entityBuilder.property("tag", 9).id(5, 2549172311180221944L);
      entityBuilder.property("pomoSubject", 9).id(6, 2423356495947738183L);
      entityBuilder.property("dateMs", 6).id(7, 2470751719096418413L);
      entityBuilder.property("noteType", 5).id(11, 2879173064252434332L);
      entityBuilder.property("step", 5).id(12, 5770235363435809626L);
      entityBuilder.property("stepChangeDateMs", 6).id(13, 1937354164661952184L);
      entityBuilder.property("wrongCount", 5).id(14, 5635620137184529542L);
      entityBuilder.property("correctCount", 5).id(15, 5299904939237034402L);
      entityBuilder.property("extra", 9).id(8, 6049667759956138771L);
      entityBuilder.property("savedAt", 9).id(9, 4840920285676419723L);
      entityBuilder.property("sell", 1).id(16, 3768066373986865159L);
      entityBuilder.property("preArchiveStep", 5).id(19, 392528284902819176L);
      // archive and star use code 1 here but code 5 in LeitnerCard. Same-named fields in different
      // entities may have different types, so copy codes per entity, never across entities.
      entityBuilder.property("archive", 1).id(20, 1538916284509059880L);
      entityBuilder.property("star", 1).id(17, 8330927877700090291L);
      entityBuilder.property("staredDateMs", 6).id(18, 6264256336086682662L);
    entityBuilder.entityDone();
  }

  /**
   * Declares Plan, entity id 3, with seven properties whose ids reach 8.
   */
  private static void buildEntityPlan(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Plan");
    // lastPropertyId is 9, one above the highest property id listed (8). A new property therefore
    // takes an id above 9.
    entityBuilder.id(3, 3464670981321876653L).lastPropertyId(9, 6865298211872237330L);
    entityBuilder.flags(1);
      entityBuilder.property("id", 6).id(1, 6054124144981414136L).flags(129);
      entityBuilder.property("globalId", 9).id(5, 3836035669520466769L);
      entityBuilder.property("title", 9).id(2, 9121258071720110412L);
      entityBuilder.property("target", 5).id(3, 5200697340881636594L);
      entityBuilder.property("minuteUnit", 1).id(8, 7948507035034379718L);
      entityBuilder.property("isDeleted", 1).id(6, 7929004361961394344L);
      entityBuilder.property("createDate", 6).id(7, 7395771048965065496L);
    entityBuilder.entityDone();
  }

  /**
   * Declares PlanDaily, entity id 28, the highest entity id in the model. It repeats Plan's fields
   * and adds day1 to day7 as code-1 properties with ids 8–14.
   */
  private static void buildEntityPlanDaily(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PlanDaily");
    // This id/uid pair is the same pair stored in MODEL_LAST_ENTITY_ID and MODEL_LAST_ENTITY_UID.
    // Adding an entity with a higher id means updating both places.
    entityBuilder.id(28, 6991416648746526132L).lastPropertyId(14, 4217317455527814272L);
    entityBuilder.flags(1);
      entityBuilder.property("id", 6).id(1, 1455586785494448975L).flags(129);
      entityBuilder.property("globalId", 9).id(2, 9179667521838994363L);
      entityBuilder.property("title", 9).id(3, 624949842169376324L);
      entityBuilder.property("target", 5).id(4, 4000658752087018006L);
      entityBuilder.property("minuteUnit", 1).id(5, 7773931476821721814L);
      entityBuilder.property("isDeleted", 1).id(6, 1661589217610843394L);
      entityBuilder.property("day1", 1).id(8, 7513746056896831837L);
      entityBuilder.property("day2", 1).id(9, 3190688893544109142L);
      entityBuilder.property("day3", 1).id(10, 3971820801432611336L);
      entityBuilder.property("day4", 1).id(11, 6121163656452885860L);
      entityBuilder.property("day5", 1).id(12, 1067797224225378257L);
      entityBuilder.property("day6", 1).id(13, 789251601706785917L);
      entityBuilder.property("day7", 1).id(14, 4217317455527814272L);
      entityBuilder.property("createDate", 6).id(7, 6386004976831318581L);
    entityBuilder.entityDone();
  }

  /**
   * Declares PlantChange, entity id 7, with 16 properties numbered 1–16. vipEndDateMs, id 16, is
   * declared in the middle but is the last property id.
   */
  private static void buildEntityPlantChange(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PlantChange");
    entityBuilder.id(7, 2254023433982023500L).lastPropertyId(16, 2799580422048222324L);
    entityBuilder.flags(1);
      entityBuilder.property("id", 6).id(1, 3425582893368836175L).flags(129);
      entityBuilder.property("globalId", 9).id(2, 5779581273006416246L);
      entityBuilder.property("title", 9).id(3, 637206240407613977L);
      entityBuilder.property("gainedCoin", 5).id(8, 5106905421643652476L);
      entityBuilder.property("gainedCoinDec", 7).id(11, 5200541290612969197L);
      entityBuilder.property("isDecimal", 1).id(12, 8638191578048970689L);
      entityBuilder.property("gainedScore", 7).id(4, 2492841111196406888L);
      entityBuilder.property("totalScore", 7).id(5, 4877441945923440758L);
      entityBuilder.property("dateMs", 6).id(6, 1523719076569174428L);
      entityBuilder.property("vipEndDateMs", 6).id(16, 2799580422048222324L);
      entityBuilder.property("priceIfPurchased", 7).id(13, 861136625077239535L);
      entityBuilder.property("priceUnitIfPurchased", 5).id(14, 2071553993023674957L);
      entityBuilder.property("priceUnitStrIfPurchased", 9).id(15, 3044189229012140585L);
      entityBuilder.property("scoreType", 5).id(7, 3900600564250487371L);
      entityBuilder.property("extra", 9).id(9, 3606719889224253354L);
      entityBuilder.property("savedAt", 9).id(10, 328448037678394534L);
    entityBuilder.entityDone();
  }

  /**
   * Declares PomoSubject, entity id 2. Pomodoro's to-one property pomoSubjectId points at it.
   */
  private static void buildEntityPomoSubject(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PomoSubject");
    entityBuilder.id(2, 1982473895433438796L).lastPropertyId(8, 1986432932254921338L);
    entityBuilder.flags(1);
      entityBuilder.property("id", 6).id(1, 717610533003574433L).flags(129);
      entityBuilder.property("globalId", 9).id(7, 3980280667156595377L);
      // title is the only property in the model with flag 2080 and an index that is not a link.
      // Its index id is 3, between the link indexes 1 and 4.
      entityBuilder.property("title", 9).id(2, 1323334432784806368L).flags(2080)
        .indexId(3, 238736295655027066L);
      entityBuilder.property("isDeleted", 1).id(8, 1986432932254921338L);
      entityBuilder.property("createDate", 6).id(3, 5511083127675551968L);
    entityBuilder.entityDone();
  }

  /**
   * Declares Pomodoro, entity id 1, the lowest entity id. Its highest property id is 19, used by
   * group, a code-6 field that is not linked to the Group entity.
   */
  private static void buildEntityPomodoro(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Pomodoro");
    entityBuilder.id(1, 8761402946593591666L).lastPropertyId(19, 5266075009143002901L);
    entityBuilder.flags(1);
      entityBuilder.property("id", 6).id(1, 4152023714212382984L).flags(129);
      entityBuilder.property("globalId", 9).id(9, 4792938473174392018L);
      entityBuilder.property("pomoDurationMinute", 5).id(2, 2933443989971110499L);
      entityBuilder.property("isSynced", 1).id(10, 4610466118796397895L);
      entityBuilder.property("group", 6).id(19, 5266075009143002901L);
      entityBuilder.property("finishTime", 6).id(3, 865898476960384989L);
      entityBuilder.property("gregDate", 9).id(5, 846067378235871868L);
      entityBuilder.property("manuallyAdded", 1).id(15, 8577073447514489714L);
      entityBuilder.property("willFinishAt", 6).id(11, 1261153566689499873L);
      entityBuilder.property("isPending", 1).id(12, 7981293053132343288L);
      entityBuilder.property("remainedMsWhenPaused", 6).id(13, 4980759210150735170L);
      entityBuilder.property("isPaused", 1).id(14, 7203515925098945329L);
      entityBuilder.property("timerMode", 1).id(16, 2526119405847860226L);
      entityBuilder.property("activityType", 5).id(17, 7625379292243055081L);
      // This to-one link to PomoSubject uses the same flag 1544 and type code 11 as LeitnerCard's
      // link. It carries index id 1, the lowest index id in the model.
      entityBuilder.property("pomoSubjectId", "PomoSubject", "pomoSubject", 11).id(4, 6444827337963961986L).flags(1544)
        .indexId(1, 1072559281457713358L);
    entityBuilder.entityDone();
  }

  /**
   * Declares PurchasedLeitnerCategory, entity id 16, with five properties whose primary key is id
   * 4.
   */
  private static void buildEntityPurchasedLeitnerCategory(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PurchasedLeitnerCategory");
    entityBuilder.id(16, 1327554097222564428L).lastPropertyId(5, 8110902607979920249L);
    entityBuilder.flags(1);
      entityBuilder.property("hidden", 1).id(1, 3222916200421124880L);
      // Unlike LeitnerCard.leitnerCategoryId, this is a plain code-6 value with no target entity
      // and no index. The store does not treat it as a link to LeitnerCategory.
      entityBuilder.property("leitnerCategoryId", 6).id(5, 8110902607979920249L);
      entityBuilder.property("purchasedAt", 9).id(2, 9040403248687380727L);
      entityBuilder.property("refreshedAt", 9).id(3, 8931014009694516404L);
      entityBuilder.property("id", 6).id(4, 4843163648829779819L).flags(129);
    entityBuilder.entityDone();
  }

  /**
   * Declares RepliedGroupMessage, entity id 8, with six properties numbered 1–6 in order.
   * replyTo_id and groupId are code-5 fields, not links.
   */
  private static void buildEntityRepliedGroupMessage(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("RepliedGroupMessage");
    entityBuilder.id(8, 7433008915538188150L).lastPropertyId(6, 6608146351062712635L);
    entityBuilder.flags(1);
      entityBuilder.property("id", 6).id(1, 7724313505923885012L).flags(129);
      entityBuilder.property("text", 9).id(2, 7044077909754504840L);
      entityBuilder.property("createdAt", 9).id(3, 8044578006467583821L);
      entityBuilder.property("replyTo_id", 5).id(4, 9107873697500364808L);
      entityBuilder.property("groupId", 5).id(5, 5455041889302229942L);
      entityBuilder.property("isSeen", 1).id(6, 6608146351062712635L);
    entityBuilder.entityDone();
  }

  /**
   * Declares SliderItem, entity id 27. Its nine properties are numbered 1–9, and priority (9) is
   * declared before interval (5) and height (6).
   */
  private static void buildEntitySliderItem(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SliderItem");
    entityBuilder.id(27, 3500192301230497500L).lastPropertyId(9, 3937096657086205997L);
    entityBuilder.flags(1);
      entityBuilder.property("id", 6).id(1, 79709613102671720L).flags(129);
      entityBuilder.property("title", 9).id(2, 6806450024974395160L);
      entityBuilder.property("enTitle", 9).id(3, 347407820303236924L);
      entityBuilder.property("imageUrl", 9).id(4, 1759364840378371444L);
      entityBuilder.property("relatedPage", 9).id(7, 6041555957880712014L);
      entityBuilder.property("signinNeeded", 1).id(8, 4200719873351178831L);
      entityBuilder.property("priority", 5).id(9, 3937096657086205997L);
      entityBuilder.property("interval", 5).id(5, 1659063442295920499L);
      entityBuilder.property("height", 5).id(6, 6118461799450598903L);
    entityBuilder.entityDone();
  }

  private static void buildEntityTodo(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Todo");
    entityBuilder.id(11, 6551059873767944386L).lastPropertyId(9, 1767226002260876005L);
    entityBuilder.flags(1);
      entityBuilder.property("id", 6).id(1, 1195349373789552400L).flags(129);
      entityBuilder.property("globalId", 9).id(2, 8460414631091621162L);
      entityBuilder.property("text", 9).id(3, 6918570915328399184L);
      entityBuilder.property("isDone", 1).id(4, 6504233627958512628L);
      entityBuilder.property("repeat", 5).id(8, 7495433766135589917L);
      entityBuilder.property("nextTodoCreatedForRepeatingTasks", 1).id(9, 1767226002260876005L);
      entityBuilder.property("createDateMs", 6).id(5, 7522234076722275036L);
      entityBuilder.property("dueDateMs", 6).id(6, 1123435333937262484L);
      entityBuilder.property("remind", 1).id(7, 2655883222355917443L);
    entityBuilder.entityDone();
  }

  /**
   * Declares UsedAppInfo, entity id 25, with seven properties numbered 1–7 in order. Its id flag 1
   * and the flag 2 on its first two code-1 fields follow the same pattern as AppInfo.
   */
  private static void buildEntityUsedAppInfo(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UsedAppInfo");
    entityBuilder.id(25, 6343918881106904501L).lastPropertyId(7, 2832660207038922087L);
    entityBuilder.flags(1);
      entityBuilder.property("id", 6).id(1, 2666092668157865993L).flags(1);
      entityBuilder.property("name", 9).id(2, 5698479571645271453L);
      entityBuilder.property("packageName", 9).id(3, 709249890917821993L);
      // isSystemApp and isLocked keep flag 2 here as in AppInfo, though their property ids differ
      // (4 and 5 here, 6 and 7 there).
      entityBuilder.property("isSystemApp", 1).id(4, 3272534409177254813L).flags(2);
      entityBuilder.property("isLocked", 1).id(5, 7193405969244146563L).flags(2);
      entityBuilder.property("firstInstallTime", 6).id(6, 5179368332845065209L);
      entityBuilder.property("foregroundTime", 6).id(7, 2832660207038922087L);
    entityBuilder.entityDone();
  }

  /**
   * Declares User, entity id 5, with 16 properties whose ids reach 19. Ids 5, 6 and 7 are absent,
   * and permissionLevel (19) is the last property id.
   */
  private static void buildEntityUser(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("User");
    entityBuilder.id(5, 5757209222294696438L).lastPropertyId(19, 4481859182722943183L);
    entityBuilder.flags(1);
      // The primary key is named "Id" with a capital letter, unlike every other entity's "id". The
      // name string must match the entity's field name exactly.
      entityBuilder.property("Id", 6).id(1, 5026905879467370084L).flags(129);
      entityBuilder.property("token", 9).id(2, 5683597118311150805L);
      entityBuilder.property("email", 9).id(3, 3201579659767875520L);
      entityBuilder.property("name", 9).id(4, 5518164453386037107L);
      entityBuilder.property("bio", 9).id(14, 4982356983454836316L);
      entityBuilder.property("number", 9).id(8, 4782172099470534822L);
      entityBuilder.property("photo", 9).id(12, 4295153717489422353L);
      entityBuilder.property("googlePhoto", 9).id(13, 5554180410609264235L);
      entityBuilder.property("birthYear", 5).id(9, 1449841251241204453L);
      entityBuilder.property("gender", 5).id(10, 313068687580845416L);
      entityBuilder.property("permissionLevel", 5).id(19, 4481859182722943183L);
      entityBuilder.property("numberValidated", 1).id(11, 848585704277170219L);
      entityBuilder.property("isTester", 1).id(15, 2180721558028886379L);
      entityBuilder.property("mutePm", 1).id(16, 522551689140582818L);
      entityBuilder.property("muteGm", 1).id(17, 6275337480000333908L);
      entityBuilder.property("disableChat", 1).id(18, 8382937286468994686L);
    entityBuilder.entityDone();
  }

  /**
   * Declares UserInfo, entity id 17, with ten properties numbered 1–10 in order. Nine are code-5
   * values and purposeText (10) is the only code-9 one.
   */
  private static void buildEntityUserInfo(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserInfo");
    entityBuilder.id(17, 6601092329925998127L).lastPropertyId(10, 8427399392238320860L);
    entityBuilder.flags(1);
      entityBuilder.property("id", 6).id(1, 7443955359352813024L).flags(129);
      entityBuilder.property("eduState", 5).id(2, 6418382911963685180L);
      entityBuilder.property("schoolGrade", 5).id(3, 8931282290308294781L);
      entityBuilder.property("fieldId", 5).id(4, 6564313693378679508L);
      entityBuilder.property("gradeId", 5).id(5, 6816880929839920643L);
      entityBuilder.property("majorId", 5).id(6, 800659080518062532L);
      entityBuilder.property("provinceId", 5).id(7, 295479647791727383L);
      entityBuilder.property("universityId", 5).id(8, 1763929273802532056L);
      entityBuilder.property("purposeId", 5).id(9, 3604791188010489263L);
      entityBuilder.property("purposeText", 9).id(10, 8427399392238320860L);
    entityBuilder.entityDone();
  }

}
