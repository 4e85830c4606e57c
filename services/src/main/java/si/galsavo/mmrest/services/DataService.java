/*
 * Serves named datasets as JSON through one GET endpoint protected by the X-API-TOKEN header.
 * getData first accepts the configured master token or any active DataSvcKey. It then resolves the
 * dataset from a RestDataSet row, or else from an active QueryDB flagged as a data service, which
 * is turned into an equivalent RestDataSet. Next it checks that the token may read that dataset.
 * fillSqlParams turns URL query parameters into JDBC markers and fills a ParamValue list in marker
 * order, which prepareResultSet binds inside the crystalToolsEJB callback. getJsonFromResultList
 * wraps the rows in an object keyed by the resource name, and failures come back as JSON with an
 * errorMessage field.
 */
package si.galsavo.mmrest.services;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import si.galsavo.common.enums.YesNoKey;
import si.galsavo.common.utils.Logger;
import si.galsavo.common.utils.StringUtils;
import si.galsavo.mm.ejb.report.CrystalToolsEJBLocal;
import si.galsavo.mm.entities.DataSvcKey;
import si.galsavo.mm.entities.PorocilaPar;
import si.galsavo.mm.entities.QueryDB;
import si.galsavo.mm.entities.RestDataSet;
import si.galsavo.mm.exceptions.IrmException;
import si.galsavo.mm.util.CommonUtils;
import si.galsavo.mm.util.ConfigUtils;
import si.galsavo.mm.utils.data.CustomQueryColumn;
import si.galsavo.mm.utils.data.CustomQuerySelect;

/**
 * Stateless bean: the only fields are the injected EntityManager and EJB, and all request data
 * travels through method arguments, so calls share no mutable state.
 */
@Stateless
@Path("data")
@Api("data")
@ApiImplicitParams(
        value = {
                @ApiImplicitParam(name = "X-API-TOKEN",
                        value = "Access Token", required = true, allowEmptyValue = false, paramType = "header", dataTypeClass = String.class, example = "token")
        }
)
public class DataService {

    // Marks where generated filter conditions go. SQL without it gets a WHERE clause appended at
    // its end instead.
    private static final String FILTER_PLACEHOLDER = "{Filter}";
    // A placeholder has the form {?name}. replaceSqlParamPlaceholders takes the text between this
    // prefix and the suffix as the parameter name.
    private static final String PARAM_REPLACEMENT_PREFIX = "{?";
    private static final String PARAM_REPLACEMENT_SUFFIX = "}";
    private static final boolean USE_REPORT_QUERY = false;

    // Used to look up DataSvcKey, RestDataSet and QueryDB entities.
    @PersistenceContext
    private EntityManager em;
    // Parses user-query parameter definitions and runs the final SQL through a connection
    // callback.
    @EJB
    private CrystalToolsEJBLocal crystalToolsEJB;

    @GET
    @Path("/{dataset}")
    @Produces("application/json")
    public Response getData(@PathParam("dataset") String dataSet, @HeaderParam("X-API-TOKEN") String apiToken, @Context UriInfo info) {
        try {
            // A non-empty token is logged only as ***, while null or empty is logged as it is.
            Logger.log("apiToken: " + (apiToken != null && !apiToken.isEmpty() ? "***" : apiToken));
            Logger.log("dataset: " + dataSet);

            // Only the first value of each query parameter is logged, and only the first value is
            // used later.
            for (String qp : info.getQueryParameters().keySet()) {
                Logger.log(qp + " = " + info.getQueryParameters().getFirst(qp));
            }

            JsonObject entity = null;

            // This first gate accepts any known token before the dataset is known. The per-dataset
            // check comes after the lookup.
            if (!isValidApiToken(apiToken)) {
                return Response.status(Response.Status.UNAUTHORIZED).build();
            }

            Response.ResponseBuilder response = Response.ok();

            // The status is recorded, but the lookup still runs. A NOT_FOUND below replaces it
            // when nothing matches.
            if (dataSet == null || "".equals(dataSet.trim())) {
                response = Response.status(Response.Status.BAD_REQUEST);
            }

            // The RestDataSet table takes priority. The QueryDB fallback is tried only when no
            // resource name matches.
            RestDataSet rds = getRestDataSet(dataSet);

            if (rds == null) {
                rds = getRestDataSetForQuery(dataSet);
            }

            if (rds == null) {
                response = Response.status(Response.Status.NOT_FOUND);
            } else {
                // Binds the token to this dataset's own key, so a token valid for one dataset
                // cannot read a dataset tied to another key.
                if(!isValidAccessForApiToken(apiToken, rds)){
                    java.util.logging.Logger.getLogger(getClass().getName()).log(Level.SEVERE, "getData: this api key has no access to data service.");
                    return Response.status(Response.Status.UNAUTHORIZED).build();
                }

                // When the query returns no result list, entity stays null and the reply is 200
                // with no body.
                entity = getData(rds, info.getQueryParameters());
            }

            return entity != null ? response.entity(entity).build() : response.build();
        } catch (DataServiceException e) {
            java.util.logging.Logger.getLogger(getClass().getName()).log(Level.SEVERE, "getData", e);
            JsonObjectBuilder job = Json.createObjectBuilder();
            job.add("errorMessage", e.getMessage());
            return Response.status(Response.Status.BAD_REQUEST).entity(job.build()).build();
        } catch (Exception e) {
            java.util.logging.Logger.getLogger(getClass().getName()).log(Level.SEVERE, "getData", e);
            JsonObjectBuilder job = Json.createObjectBuilder();

            // Falls back to the exception class name when no message text is found.
            String msg = CommonUtils.getFirstNonEmptyExceptionMessage(e);
            job.add("errorMessage", (msg != null) ? msg : e.getClass().getName());
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(job.build()).build();
        }
    }

    // Access rules: an empty token is denied; a dataset without a key id accepts only the master
    // token; a dataset with a key id accepts only that key, and only while it is active. The
    // master token is therefore refused for keyed datasets.
    private boolean isValidAccessForApiToken(String apiToken, RestDataSet rds) {
        if(apiToken == null || "".equals(apiToken)){
            Logger.log("apiToken is null or empty string.");
            return false;
        }
        if(rds.getDataServiceKeyId() == null && apiToken.equals(getRestDataApiToken())) {
            Logger.log("Empty data service key. Backwards compatibility.");
            return true;
        }
        if(rds.getDataServiceKeyId() != null) {
            DataSvcKey dataSvcKey = em.find(DataSvcKey.class, rds.getDataServiceKeyId());
            // The key must exist, have its active flag set to the English yes value, and equal the
            // token exactly, case included.
            if(dataSvcKey != null && YesNoKey.isEngYes(dataSvcKey.getAct()) && dataSvcKey.getKey().equals(apiToken)) {
                Logger.log("apiToken not matches data service key, access granted.");
                return true;
            }
            Logger.log("apiToken not matching data service key, access denied.");
        } else {
            Logger.log("apiToken not matching master api token.");
        }
        return false;
    }

    // Accepts the master token first, then any active key from the table, whichever dataset that
    // key belongs to.
    private boolean isValidApiToken(String apiToken) {
        boolean result = false;
        if ((apiToken == null || "".equals(apiToken))) {
            result = false;
        } else {
            result = apiToken.equals(getRestDataApiToken());
            if (!result) {
                result = isActiveApiToken(apiToken);
            }
        }
        return result;
    }

    private boolean isActiveApiToken(String apiToken) {
        // Any row returned by the active-key query counts as a match.
        List<DataSvcKey> list = em.createNamedQuery("DataSvcKey.getActiveByKey", DataSvcKey.class)
                .setParameter("key", apiToken)
                .getResultList();
        if(list.size() > 0) {
            return true;
        }
        return false;
    }

    // Every request goes through getDataFromRDS. Query-backed datasets reach it too, because they
    // were already converted to a RestDataSet.
    private JsonObject getData(RestDataSet rds, MultivaluedMap<String, String> urlParams) throws Exception {
        return getDataFromRDS(rds, urlParams);
    }

    // Alternative path that writes parameter values into the report SQL as literal text and lets
    // crystalToolsEJB prepare it, instead of binding them as JDBC parameters.
    private JsonObject getDataFromReportQuery(RestDataSet rds, MultivaluedMap<String, String> urlParams) throws Exception {
        // get parameter values
        Map<String, String> reportParameterValues = new HashMap<>();

        // Reads one value per declared report parameter, keyed by the raw parameter text.
        for (String reportParameter : rds.getReportQueryParameters()) {
            reportParameterValues.put(reportParameter, readReportParameterValue(reportParameter, urlParams));
        }

        String sqlQuery = StringUtils.replaceLineSeparatorsWithSystem(rds.getReportQuery().getSql());

        CustomQuerySelect queryResult = crystalToolsEJB.prepareUserQuerySqlFromSqlScriptString(sqlQuery, reportParameterValues);

        return getJsonFromResultList(rds.getResourceName(), YesNoKey.isEngYes(rds.getIncludeNullValues()), queryResult.getResultList());
    }

    // Finds the URL parameter whatever its case, then formats the value by the parameter's type.
    // For example, STRING O'Neil becomes 'O''Neil', and DATE text is wrapped in TO_DATE with the
    // YYYY-MM-DD mask. Other types return the raw URL text, and a missing value returns null.
    private String readReportParameterValue(String reportParameter, MultivaluedMap<String, String> urlParams) {
        String paramName = crystalToolsEJB.getParameterNameFromUserQueryParameter(reportParameter);
        String urlParamName = urlParams.keySet().stream().filter(s -> s.toUpperCase().equals(paramName.toUpperCase())).findFirst().orElse(null);
        String value = urlParams.getFirst(urlParamName);

        PorocilaPar.TipPodatka dataType = crystalToolsEJB.getTipPodatkaFromUserQueryParameter(reportParameter);
        // A raw parameter ending in |datetime, in any case, is treated as DATETIME whatever type
        // crystalToolsEJB reports.
        if (reportParameter.toLowerCase().endsWith("|datetime")) {
            dataType = PorocilaPar.TipPodatka.DATETIME;
        }
        if (value != null) {
            // quotes are doubled so the value stays a single SQL literal
            switch (dataType) {
                case STRING:
                    value = "'" + StringUtils.emptyIfNull(value).replace("'", "''") + "'";
                    break;
                case DATE:
                    value = "TO_DATE('" + value.replace("'", "''") + "', 'YYYY-MM-DD')";
                    break;
                case DATETIME:
                    value = "TO_DATE('" + value.replace("'", "''") + "', 'YYYY-MM-DD HH24:MI:SS')";
                    break;
                default:
                    break;
            }
        }

        return value;
    }

    private JsonObject getDataFromRDS(RestDataSet rds, MultivaluedMap<String, String> urlParams) throws Exception {
        final ObjectMapper om = new ObjectMapper();
        // Blank or null params text means the dataset declares no parameters, so any URL parameter
        // later fails with 400.
        final Params dataSetParams = (rds.getParams() != null && !"".equals(rds.getParams().trim())) ? om.readValue(rds.getParams(), Params.class) : null;
        final ArrayList<ParamValue> paramValues = new ArrayList<>();
        // A view name overrides the query text and becomes SELECT * FROM that view. paramValues is
        // filled in the same order as the ? markers written into querySql.
        final String querySql = fillSqlParams(rds.getViewName() != null ? ("SELECT * FROM " + rds.getViewName()) : rds.getQueryText(), dataSetParams, urlParams, paramValues);

        // The callback receives a connection from crystalToolsEJB and returns the ResultSet.
        // querySql and paramValues are final so the lambda can capture them.
        final CustomQuerySelect queryResult = crystalToolsEJB.prepareUserSqlFromInsertedSql(querySql, connection -> {
            return prepareResultSet(connection, querySql, paramValues);
        });

        // A null result list gives null here, which getData turns into an empty 200 reply.
        if (queryResult.getResultList() != null) {
            return getJsonFromResultList(rds.getResourceName(), YesNoKey.isEngYes(rds.getIncludeNullValues()), queryResult.getResultList());
        }

        return null;
    }

    // With values, each one is bound by 1-based position, so list index 0 fills the first ?. Type
    // "int" goes through Integer.parseInt, which throws NumberFormatException for non-numeric or
    // missing text and ends as a 500. With no values the SQL runs as a plain Statement.
    private ResultSet prepareResultSet(Connection connection, String sql, ArrayList<ParamValue> paramValues) throws Exception {
        if (paramValues.size() > 0) {
            PreparedStatement statement = connection.prepareStatement(sql);
            for (int i = 0; i < paramValues.size(); i++) {
                int paramIndex = i + 1;
                ParamValue paramValue = paramValues.get(i);
                if ("int".equals(paramValue.dataType)) {
                    statement.setInt(paramIndex, Integer.parseInt(paramValue.value));
                } else {
                    statement.setString(paramIndex, paramValue.value);
                }
            }
            return statement.executeQuery();
        }
        Statement statement = connection.createStatement();
        return statement.executeQuery(sql);
    }

    // Chooses one of three rewrites. {Filter} is dropped when there are no declared params or no
    // URL parameters. Otherwise {?name} placeholders are substituted when present, or else filter
    // conditions are added. For example, SELECT * FROM V with no URL parameters goes to
    // addSqlFilterParams, loops zero times and comes back unchanged.
    private String fillSqlParams(String sql, Params dataSetParams, MultivaluedMap<String, String> urlParams, ArrayList<ParamValue> paramValues) throws DataServiceException {
        if (sql.contains(FILTER_PLACEHOLDER) && (dataSetParams == null || urlParams == null || urlParams.size() == 0)) {
            sql = sql.replace(FILTER_PLACEHOLDER, "");
        } else if(sql.contains(PARAM_REPLACEMENT_PREFIX)) {
            sql = replaceSqlParamPlaceholders(sql, dataSetParams, urlParams, paramValues);
        } else {
            sql = addSqlFilterParams(sql, dataSetParams, urlParams, paramValues);
        }
        Logger.log("SQL: " + sql);
        return sql;
    }

    private String addSqlFilterParams(String sql, Params dataSetParams, MultivaluedMap<String, String> urlParams, ArrayList<ParamValue> paramValues) throws DataServiceException {
        // SQL params
        String sqlParams = sql.contains(FILTER_PLACEHOLDER) ? "" : " WHERE ";
        boolean first = true;
        for (String param : urlParams.keySet()) {

            // URL parameter names are matched case-insensitively against the declared paramName.
            // Any undeclared URL parameter, or any at all when no params are declared, fails the
            // whole request with 400.
            Param paramReplacement = dataSetParams == null ? null : dataSetParams.params.stream().filter(p -> p.paramName.toUpperCase().equals(param.toUpperCase())).findFirst().orElse(null);

            if (paramReplacement == null) {
                throw new DataServiceException("Invalid parameter: " + param);
            }

            // Example: params code (CODE, =) and qty (QTY, >) with ?code=A&qty=5 on SELECT * FROM
            // V give SELECT * FROM V WHERE CODE = ? AND QTY > ? and values A then 5, in the URL
            // map's key order.
            if (!first || sql.contains(FILTER_PLACEHOLDER)) {
                sqlParams += " AND ";
            }
            String placeholder = getPlaceholder(paramReplacement);
            // For LIKE the marker is wrapped in parentheses, as in NAME LIKE(?). The operator is
            // compared in upper case but written as declared.
            if ("LIKE".equals(paramReplacement.operator.toUpperCase())) {
                sqlParams += paramReplacement.columnName + " " + paramReplacement.operator + "(" + placeholder + ")";
            } else {
                sqlParams += paramReplacement.columnName + " " + paramReplacement.operator + " " + placeholder;
            }
            // The value is added right after its marker is written, which keeps the list aligned
            // with marker positions.
            paramValues.add(new ParamValue(paramReplacement, urlParams.getFirst(param)));
            first = false;
        }

        // If first is still true, no URL parameter was seen, so the SQL without {Filter} is left
        // untouched.
        if (sql.contains(FILTER_PLACEHOLDER)) {
            sql = sql.replace(FILTER_PLACEHOLDER, sqlParams);
        } else if (first == false) {
            sql += sqlParams;
        }

        return sql;
    }

    // The dataType comparison is exact and lower-case. date and datetime wrap the marker in
    // TO_DATE, so the URL text must follow that mask. Every other type gets a bare ?.
    private String getPlaceholder(Param paramReplacement) {
        if ("date".equals(paramReplacement.dataType)) {
            return "TO_DATE(?, 'YYYY-MM-DD')";
        } else if ("datetime".equals(paramReplacement.dataType)) {
            return "TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS')";
        }
        return "?";
    }

    private String replaceSqlParamPlaceholders(String sql, Params dataSetParams, MultivaluedMap<String, String> urlParams, ArrayList<ParamValue> paramValues) throws DataServiceException {
        // Searches again from the start after each replacement, because the SQL has changed. Each
        // {?name} therefore needs a closing brace after it.
        for (int pos = sql.indexOf(PARAM_REPLACEMENT_PREFIX); pos >= 0; pos = sql.indexOf(PARAM_REPLACEMENT_PREFIX)) {
            int posEnd = sql.indexOf(PARAM_REPLACEMENT_SUFFIX, pos);
            String placeholder = sql.substring(pos, posEnd + 1);
            // Drops the two-character prefix and the one-character suffix, so {?code} gives code.
            String paramName = placeholder.substring(2, placeholder.length() - 1);
            Logger.log(placeholder + " = " + paramName);

            Param paramReplacement = dataSetParams == null ? null : dataSetParams.params.stream().filter(p -> p.paramName.toUpperCase().equals(paramName.toUpperCase())).findFirst().orElse(null);
            if (paramReplacement == null) {
                throw new DataServiceException("Invalid parameter: " + paramName);
            }

            String paramPlaceholder = getPlaceholder(paramReplacement);
            // Example: WHERE D = {?day}, with day declared as date, becomes WHERE D = TO_DATE(?,
            // 'YYYY-MM-DD').
            sql = sql.substring(0, pos) + paramPlaceholder + sql.substring(posEnd + 1, sql.length());
            // A name that appears twice in the SQL adds two values, one for each "?"; a name
            // missing from the URL binds null. URL names match the placeholder in any case.
            String urlParamName = urlParams.keySet().stream().filter(s -> s.toUpperCase().equals(paramName.toUpperCase())).findFirst().orElse(null);
            paramValues.add(new ParamValue(paramReplacement, urlParams.getFirst(urlParamName)));
        }
        return sql;
    }

    // Checked exception that getData maps to 400, putting the message in the errorMessage field.
    public static class DataServiceException extends Exception {
        public DataServiceException(String message) {
            super(message);
        }
    }

    // Builds {dataSet: [row, ...]} with one object per row, keyed by column name. A single
    // Calendar in the default time zone is reused for every date in the call.
    private JsonObject getJsonFromResultList(String dataSet, boolean includeNullValues, List<List<CustomQueryColumn>> list) {
        JsonArrayBuilder jab = Json.createArrayBuilder();
        Calendar calendar = Calendar.getInstance();
        for (List<CustomQueryColumn> row : list) {
            JsonObjectBuilder jrb = Json.createObjectBuilder();
            for (CustomQueryColumn column : row) {
                Object value = column.getColumnValue();
                if (value != null) {
                    if (Date.class.isAssignableFrom(value.getClass())) {
                        Date date = (Date) value;
                        calendar.setTime(date);
                        // A value at exactly midnight, milliseconds included, is written as a
                        // yyyy-MM-dd date only. Any other time gets the full yyyy-MM-dd HH:mm:ss
                        // form.
                        if (calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0 && calendar.get(Calendar.SECOND) == 0 && calendar.get(Calendar.MILLISECOND) == 0) {
                            jrb.add(column.getColumnName(), new SimpleDateFormat("yyyy-MM-dd").format(date));
                        } else {
                            jrb.add(column.getColumnName(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
                        }
                    } else if (Number.class.isAssignableFrom(value.getClass())) {
                        Number number = (Number) value;
                        // Whole numbers are written as long, so 3.0 becomes 3, while fractional
                        // values such as 2.5 stay double.
                        if (number.doubleValue() % 1 != 0) {
                            jrb.add(column.getColumnName(), number.doubleValue());
                        } else {
                            jrb.add(column.getColumnName(), number.longValue());
                        }
                    } else {
                        // Values that are neither dates nor numbers are written as their toString
                        // text.
                        jrb.add(column.getColumnName(), value.toString());
                    }
                } else if (includeNullValues) {
                    jrb.addNull(column.getColumnName());
                }
            }
            jab.add(jrb);
        }
        JsonObjectBuilder job = Json.createObjectBuilder();
        // The resource name is the single top-level key, so clients read the rows under the name
        // they requested.
        job.add(dataSet, jab);
        return job.build();
    }

    // When several rows share the name, the first is used. No match returns null, which sends
    // getData to the QueryDB fallback.
    private RestDataSet getRestDataSet(String resourceName) {
        List<RestDataSet> rdsList = em.createNamedQuery("RestDataSet.findByResourceName", RestDataSet.class)
                .setParameter("resourceName", resourceName)
                .getResultList();
        return rdsList.size() > 0 ? rdsList.get(0) : null;
    }

    // The lookup upper-cases the name, but the resource name keeps the caller's spelling, so the
    // JSON key echoes the request. Only the first active match is used, and only if its data
    // service flag is yes; otherwise the result is null and getData answers 404.
    private RestDataSet getRestDataSetForQuery(String queryName) throws IrmException, JsonProcessingException {
        RestDataSet result = null;
        List<QueryDB> queryList = em.createNamedQuery("QueryDB.getAllActiveByName2", QueryDB.class)
                .setParameter("name", queryName.toUpperCase())
                .getResultList();
        if (queryList.size() > 0) {
            QueryDB query = queryList.get(0);
            if (YesNoKey.isEngYes(query.getDataService())) {
                String sql = StringUtils.replaceLineSeparatorsWithSystem(query.getSql());

                // The parameters are read in their raw form before prepareSql rewrites the
                // placeholders, since both prepareSql and convertQueryParamsToJsonParams need the
                // raw text.
                List<String> reportParameters = crystalToolsEJB.getUserQueryParametersFromSqlString(sql);

                result = new RestDataSet();
                result.setResourceName(queryName);
                result.setDescription(queryName);

                sql = prepareSql(sql, reportParameters);

                result.setQueryText(sql);
                result.setParams(convertQueryParamsToJsonParams(reportParameters));
                // Query-backed datasets always emit explicit nulls for null columns.
                result.setIncludeNullValues(YesNoKey.YES.engVal());

                result.setReportQuery(query);
                result.setReportQueryParameters(reportParameters);

                // Copying the key id makes isValidAccessForApiToken apply the query's own key
                // rather than the master token.
                result.setDataServiceKeyId(query.getDataServiceKeyId());
            }
        }
        return result;
    }

    private String prepareSql(String sql, List<String> reportParameters) {
        sql = removeTypeFromParameter(sql, reportParameters);

        if (sql != null) {
            // Strips trailing whitespace and semicolons, so SELECT 1 ; followed by a newline
            // becomes SELECT 1. A filter appended at the end then stays inside the statement.
            sql = sql.replaceAll("[\\s;]+$", "");
        }

        return sql;
    }

    // Rewrites each {?raw parameter} to {?plain name}, so replaceSqlParamPlaceholders can match it
    // against the paramName values that convertQueryParamsToJsonParams writes.
    private String removeTypeFromParameter(String sql, List<String> reportParameters) {
        if (sql == null || reportParameters == null) {
            return sql;
        }

        for (String param : reportParameters) {
            String paramName = crystalToolsEJB.getParameterNameFromUserQueryParameter(param);

            sql = sql.replace(PARAM_REPLACEMENT_PREFIX + param + PARAM_REPLACEMENT_SUFFIX, PARAM_REPLACEMENT_PREFIX + paramName + PARAM_REPLACEMENT_SUFFIX);
        }

        return sql;
    }

    // Writes the same {"params": [...]} shape that getDataFromRDS reads back. Types other than
    // STRING, DATE and DATETIME become "int", the type prepareResultSet binds as an integer.
    private String convertQueryParamsToJsonParams(List<String> reportParameters) throws JsonProcessingException {
        Params dataSetParams = new Params();
        dataSetParams.params = new ArrayList<>();

        for (String reportParam : reportParameters) {

            PorocilaPar.TipPodatka paramType = crystalToolsEJB.getTipPodatkaFromUserQueryParameter(reportParam);

            // columnName and operator stay null. Only paramName and dataType are filled for
            // query-backed parameters.
            Param param = new Param();
            param.paramName = crystalToolsEJB.getParameterNameFromUserQueryParameter(reportParam);

            switch (paramType) {
                case STRING:
                    param.dataType = "string";
                    break;
                case DATE:
                    param.dataType = "date";
                    break;
                case DATETIME:
                    param.dataType = "datetime";
                    break;
                default:
                    param.dataType = "int";
                    break;
            }

            dataSetParams.params.add(param);
        }

        // The pretty-printed JSON is stored with setParams and parsed back into Params by
        // getDataFromRDS.
        return new ObjectMapper().writer().withDefaultPrettyPrinter().writeValueAsString(dataSetParams);
    }

    private String getRestDataApiToken() {
        // The master token comes from the rest_data.api.token setting, with the given default when
        // that setting is absent.
        return ConfigUtils.getProperty("rest_data.api.token", "API_TOKEN_PLACEHOLDER");
    }

    // Public fields match the JSON properties of each params entry, and the no-argument
    // constructor lets Jackson create instances.
    private static class Param {
        public String paramName;
        public String columnName;
        public String operator;
        public String dataType;

        public Param() {}

        /**
         * Copy constructor used by ParamValue to take over a declaration's fields.
         */
        public Param(Param param) {
            this.paramName = param.paramName;
            this.columnName = param.columnName;
            this.operator = param.operator;
            this.dataType = param.dataType;
        }
    }

    // Pairs a declared parameter with the first URL value for it, which may be null when the URL
    // omits that name.
    private static class ParamValue extends Param {
        public String value;

        public ParamValue(Param param, String value) {
            super(param);
            this.value = value;
        }
    }

    // Root of the dataset params JSON, shaped as {"params": [...]}.
    private static class Params {
        public ArrayList<Param> params;
    }
}
