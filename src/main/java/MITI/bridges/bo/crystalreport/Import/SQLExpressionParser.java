package MITI.bridges.bo.crystalreport.Import;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRReport;
import MITI.util.log.MIRLogger;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.ExpressionVisitorAdapter;
import net.sf.jsqlparser.expression.JdbcParameter;
import net.sf.jsqlparser.expression.operators.relational.ExpressionList;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.MultiPartName;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.execute.Execute;
import net.sf.jsqlparser.statement.select.AllColumns;
import net.sf.jsqlparser.statement.select.AllTableColumns;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.ParenthesedFromItem;
import net.sf.jsqlparser.statement.select.ParenthesedSelect;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectItem;
import net.sf.jsqlparser.statement.select.SetOperationList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the lineage of the SQL of a report: the commands of the query data sets and the SQL
 * expression fields.
 */
public class SQLExpressionParser
{
	/**
	 * A command parameter, e.g. {?Year}, quoted or not.
	 */
	private static final Pattern PARAMETER= Pattern.compile("'\\{\\?([^{}']*)\\}'|\\{\\?([^{}]*)\\}");
	
	/**
	 * The ODBC escape of a procedure call, e.g. {CALL dbo.Orders(1)} or {? = CALL Orders}.
	 */
	private static final Pattern CALL= Pattern.compile(
			"\\s*\\{\\s*(\\?\\s*=\\s*)?(CALL\\s.*)\\}\\s*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	
	private MIRLogger log;
	
	private MIRBoCrystalReportImport bridge;
	
	private MIRReport report;
	
	// A MIRExpressionAnalyzer code; SQL Server quotes names in square brackets.
	private int databaseType= MIRExpressionAnalyzer.ODBC;
	
	// The connection of the tables and procedures met; null for the "UNKNOWN" one.
	private ConnectionDefinition connection= null;
	
	// The prompt names of the command being parsed; the placeholder ?n stands for the n-th.
	private List<String> parameters= new ArrayList<String>();
	
	public SQLExpressionParser(MIRLogger log, MIRBoCrystalReportImport bridge, MIRReport report)
	{
		this.log= log;
		this.bridge= bridge;
		this.report= report;
	}
	
	public void setDatabaseType(int databaseType)
	{
		this.databaseType= databaseType;
	}
	
	public void setConnection(ConnectionDefinition connection)
	{
		this.connection= connection;
	}
	
	/**
	 * Maps the data set of a command onto the tables or the procedure its SQL reads.
	 */
	public void parse(MIRClassifierMap classifierMap)
	{
		String sql= classifierMap.getOperation();
		
		// Procedure and XML queries have no SQL; importColumns has mapped them already.
		if (sql.isEmpty())
			return;
		
		MIRDataSet dataSet= (MIRDataSet) classifierMap.getDestinationClassifierIterator().next();
		
		Matcher matcher= CALL.matcher(sql);
		String text= matcher.matches() ? matcher.group(2) : sql;
		
		parameters= new ArrayList<String>();
		matcher= PARAMETER.matcher(text);
		StringBuffer buffer= new StringBuffer();
		while (matcher.find())
		{
			parameters.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
			matcher.appendReplacement(buffer, "?" + parameters.size());
		}
		matcher.appendTail(buffer);
		
		Statement statement= null;
		try
		{
			statement= CCJSqlParserUtil.parse(buffer.toString(), 
					parser -> parser.withSquareBracketQuotation(databaseType == MIRExpressionAnalyzer.SQL_SERVER));
		}
		catch (JSQLParserException e)
		{
			BLIB.DBG_DEBUG.log(log, new Object[] { 
					"Unable to parse the SQL of " + dataSet.getName() + ": " + sql });
			return;
		}
		
		for (String name : parameters)
			MIRBridgeLib.addSourceClassifier(classifierMap, 
					bridge.getReportPrompt(report, name).getClassifier());
		
		if (statement instanceof Execute)
			parseProcedure((Execute) statement, classifierMap, dataSet);
		else
			if (statement instanceof Select)
			{
				PlainSelect select= getPlainSelect((Select) statement);
				if (select == null)
					return;
				
				addSourceTables(select, classifierMap);
				
				for (MIRFeature attribute : dataSet.getFeatures())
				{
					MIRFeatureMap featureMap= MIRBridgeLib.getDestinationOfFeatureMap(attribute, true);
					String operation= mapSelectItem(select, attribute.getName(), featureMap);
					if (operation != null)
						featureMap.setOperation(restoreParameters(operation));
				}
			}
	}
	
	/**
	 * Maps an SQL expression field onto the report's tables, e.g. "Orders"."Amount" * 2.
	 */
	public void parse(MIRFeatureMap featureMap)
	{
		String text= featureMap.getOperation();
		
		Expression expression= null;
		try
		{
			expression= CCJSqlParserUtil.parseExpression(text, false, 
					parser -> parser.withSquareBracketQuotation(databaseType == MIRExpressionAnalyzer.SQL_SERVER));
		}
		catch (JSQLParserException e)
		{
			BLIB.DBG_DEBUG.log(log, new Object[] { "Unable to parse the SQL expression: " + text });
			return;
		}
		
		for (Expression reference : findReferences(expression))
		{
			if (! (reference instanceof Column))
				continue;
			
			Column column= (Column) reference;
			String columnName= column.getUnquotedColumnName();
			
			MIRFeature feature= null;
			MIRClassifier table= null;
			if (column.getUnquotedTableName() != null)
				table= bridge.getReportTable(report, column.getUnquotedTableName());
			
			if (table != null)
			{
				feature= table.getFeature(columnName);
				if (feature == null)
					for (MIRFeature tableFeature : table.getFeatures())
						if (tableFeature.getName().equalsIgnoreCase(columnName))
							feature= tableFeature;
			}
			
			if (feature != null)
				MIRBridgeLib.addSourceFeature(featureMap, feature);
			else
				bridge.complainObjectNotFound(column.toString());
		}
	}
	
	/**
	 * ?1 gives back {?Year}; a ?n of a string literal stays.
	 */
	private String restoreParameters(String text)
	{
		Matcher matcher= Pattern.compile("\\?(\\d+)").matcher(text);
		StringBuffer buffer= new StringBuffer();
		while (matcher.find())
		{
			int index= Integer.parseInt(matcher.group(1));
			if (index <= parameters.size())
				matcher.appendReplacement(buffer, 
						Matcher.quoteReplacement("{?" + parameters.get(index - 1) + "}"));
		}
		matcher.appendTail(buffer);
		
		return buffer.toString();
	}
	
	/**
	 * EXEC, EXECUTE and CALL map the data set onto the result data set of the procedure, whose
	 * arguments become its parameters.
	 */
	private void parseProcedure(Execute execute, MIRClassifierMap classifierMap, MIRDataSet dataSet)
	{
		String[] names= execute.getName().split("\\.");
		String schemaName= names.length > 1 ? MultiPartName.unquote(names[names.length - 2]) : "";
		
		MIRDataSet resultDataSet= bridge.createProcedure(connection, "", schemaName, 
				MultiPartName.unquote(names[names.length - 1]));
		MIRBridgeLib.addSourceClassifier(classifierMap, resultDataSet);
		
		for (MIRFeature attribute : dataSet.getFeatures())
		{
			MIRFeature column= resultDataSet.getFeature(attribute.getName());
			if (column == null)
			{
				MIRDataAttribute dataAttribute= new MIRDataAttribute();
				dataAttribute.setName(attribute.getName());
				dataAttribute.setPosition((short) resultDataSet.getFeatureCount());
				dataAttribute.setOptional(true);
				dataAttribute.addType(attribute.getType());
				resultDataSet.addFeature(dataAttribute);
				column= dataAttribute;
			}
			MIRBridgeLib.addSourceFeature(MIRBridgeLib.getDestinationOfFeatureMap(attribute, true), column);
		}
		
		//------------------------------------------------------------------------
		
		MIRDataSet parametersDataSet= resultDataSet.getResultOfStoredProcedure().getParametersDataSet();
		ExpressionList<?> arguments= execute.getExprList();
		
		if (arguments != null)
			for (int i= 0; i < arguments.size(); i++)
			{
				String name= "Parameter" + (i + 1);
				if (arguments.get(i) instanceof JdbcParameter)
					name= parameters.get(((JdbcParameter) arguments.get(i)).getIndex() - 1);
				
				if (parametersDataSet.getFeature(name) == null)
					bridge.createProcedureParameter(parametersDataSet, name, i + 1);
			}
	}
	
	/**
	 * Only the first select of a UNION counts.
	 */
	private PlainSelect getPlainSelect(Select select)
	{
		while (! (select instanceof PlainSelect))
			if (select instanceof SetOperationList)
				select= ((SetOperationList) select).getSelects().get(0);
			else
				if (select instanceof ParenthesedSelect)
					select= ((ParenthesedSelect) select).getSelect();
				else
					return null;
		
		return (PlainSelect) select;
	}
	
	private List<FromItem> getFromItems(PlainSelect select)
	{
		return getFromItems(select.getFromItem(), select.getJoins(), new ArrayList<FromItem>());
	}
	
	/**
	 * The tables and subqueries of a FROM clause and its joins, nested joins included.
	 */
	private List<FromItem> getFromItems(FromItem fromItem, List<Join> joins, List<FromItem> fromItems)
	{
		if (fromItem instanceof ParenthesedFromItem)
			getFromItems(((ParenthesedFromItem) fromItem).getFromItem(), 
					((ParenthesedFromItem) fromItem).getJoins(), fromItems);
		else
			if (fromItem != null)
				fromItems.add(fromItem);
		
		if (joins != null)
			for (Join join : joins)
				getFromItems(join.getFromItem(), null, fromItems);
		
		return fromItems;
	}
	
	/**
	 * Every table of the FROM clauses, subqueries included, is a source of the data set.
	 */
	private void addSourceTables(PlainSelect select, MIRClassifierMap classifierMap)
	{
		for (FromItem fromItem : getFromItems(select))
			if (fromItem instanceof Table)
				MIRBridgeLib.addSourceClassifier(classifierMap, createTable((Table) fromItem));
			else
				if (fromItem instanceof ParenthesedSelect)
				{
					PlainSelect subquery= getPlainSelect((ParenthesedSelect) fromItem);
					if (subquery != null)
						addSourceTables(subquery, classifierMap);
				}
	}
	
	private MIRClass createTable(Table table)
	{
		String schemaName= table.getUnquotedSchemaName();
		
		return bridge.createTable(connection, "", schemaName == null ? "" : schemaName, 
				table.getUnquotedName());
	}
	
	/**
	 * Adds the sources of the select item that yields the name: the item of that alias, else of
	 * that column name, else the * and t.* items.
	 * 
	 * @return The text of the item, or null when none yields the name.
	 */
	private String mapSelectItem(PlainSelect select, String name, MIRFeatureMap featureMap)
	{
		List<FromItem> fromItems= getFromItems(select);
		
		for (SelectItem<?> item : select.getSelectItems())
		{
			Expression expression= item.getExpression();
			
			String itemName= null;
			if (item.getAlias() != null)
				itemName= item.getAlias().getUnquotedName();
			else
				if (expression instanceof Column)
					itemName= ((Column) expression).getUnquotedColumnName();
			
			if (name.equalsIgnoreCase(itemName))
			{
				for (Expression reference : findReferences(expression))
					if (reference instanceof Column)
					{
						Column column= (Column) reference;
						FromItem fromItem= null;
						if (column.getUnquotedTableName() != null)
							fromItem= findFromItem(fromItems, column.getUnquotedTableName());
						else
							if (fromItems.size() == 1)
								fromItem= fromItems.get(0);
						
						if (fromItem != null)
							mapColumn(fromItem, column.getUnquotedColumnName(), featureMap);
					}
					else
						MIRBridgeLib.addSourceFeature(featureMap, bridge.getReportPrompt(report, 
								parameters.get(((JdbcParameter) reference).getIndex() - 1)));
				
				return expression.toString();
			}
		}
		
		//------------------------------------------------------------------------
		
		String operation= null;
		
		for (SelectItem<?> item : select.getSelectItems())
		{
			Expression expression= item.getExpression();
			
			if (expression instanceof AllColumns)
			{
				for (FromItem fromItem : fromItems)
					if (! (expression instanceof AllTableColumns) || fromItem == findFromItem(fromItems, 
							((AllTableColumns) expression).getTable().getUnquotedName()))
						mapColumn(fromItem, name, featureMap);
				
				if (operation == null)
					operation= expression.toString();
			}
		}
		
		return operation;
	}
	
	/**
	 * A column of a table, or the select item of a subquery.
	 */
	private void mapColumn(FromItem fromItem, String columnName, MIRFeatureMap featureMap)
	{
		if (fromItem instanceof Table)
			MIRBridgeLib.addSourceFeature(featureMap, 
					bridge.createColumn(createTable((Table) fromItem), columnName));
		else
			if (fromItem instanceof ParenthesedSelect)
			{
				PlainSelect subquery= getPlainSelect((ParenthesedSelect) fromItem);
				if (subquery != null)
					mapSelectItem(subquery, columnName, featureMap);
			}
	}
	
	/**
	 * The item of that alias, or the unaliased table of that name, ignoring case.
	 */
	private FromItem findFromItem(List<FromItem> fromItems, String name)
	{
		for (FromItem fromItem : fromItems)
			if (fromItem.getAlias() != null)
			{
				if (fromItem.getAlias().getUnquotedName().equalsIgnoreCase(name))
					return fromItem;
			}
			else
				if (fromItem instanceof Table && ((Table) fromItem).getUnquotedName().equalsIgnoreCase(name))
					return fromItem;
		
		return null;
	}
	
	/**
	 * The columns and command parameters an expression refers to, subqueries left out.
	 */
	private List<Expression> findReferences(Expression expression)
	{
		List<Expression> references= new ArrayList<Expression>();
		
		expression.accept(new ExpressionVisitorAdapter<Void>()
		{
			@Override
			public <S> Void visit(Column column, S context)
			{
				references.add(column);
				return null;
			}
			
			@Override
			public <S> Void visit(JdbcParameter parameter, S context)
			{
				references.add(parameter);
				return null;
			}
		}, null);
		
		return references;
	}
}
