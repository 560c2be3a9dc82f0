// Stand-in server routes (see ../server.js): statistics computed from the server's own records (records.js):
// statistics/org/{planAmount|req} (plan budgets summed / goods and service demands counted per org and its
// sub-orgs), statistics/supplier/{orderNum|amount} (goods and service orders counted / summed per supplier),
// for ids "3,7,9" over dimension LAST_MONTH (4 weeks) / LAST_QUARTER (3 months) / LAST_YEAR (12 months),
// drafts and revoked bills left out; organization/listByOrgTypeStatistic2 (the company's org tree).
'use strict';
module.exports = ({ route, db, ok, fail, flow }) => {
  const orgs = (company) => (db.orgs[company] || []).map(([id, parentId, name]) => ({ id, parentId, name }));
  const all = orgs(1);
  const under = (id) => [id, ...all.filter((o) => o.parentId === id).flatMap((o) => under(o.id))];
  const KINDS = {
    org: { planAmount: [['plan'], true], req: [['demand', 'srvReq'], false] },
    supplier: { orderNum: [['order', 'srvOrder'], false], amount: [['order', 'srvOrder'], true] } };

  // [first day, last day, label] per period, oldest first
  function periods(dimension) {
    const t = new Date(), n = { LAST_QUARTER: 3, LAST_YEAR: 12 }[dimension];
    if (dimension === 'LAST_MONTH') return [3, 2, 1, 0].map((w) => {
      const from = flow.day(new Date(+t - (w * 7 + 6) * 864e5));
      return [from, flow.day(new Date(+t - w * 7 * 864e5)), from.slice(5)];
    });
    return n && [...Array(n)].map((_, j) => {
      const ym = flow.day(new Date(t.getFullYear(), t.getMonth() - n + 1 + j, 1)).slice(0, 7);
      return [ym + '-01', ym + '-31', ym];
    });
  }

  function stats(by, { path, params }) {
    const kind = KINDS[by][path.type], ps = periods(params.dimension);
    if (!kind) return fail('统计类型错误：' + path.type);
    if (!ps) return fail('统计时间范围错误：' + params.dimension);
    const ids = String(params.ids || '').split(',').filter(Boolean).map(Number);
    const picked = by === 'org' ? all.filter((o) => ids.includes(o.id)) : db.suppliers.filter((s) => ids.includes(s.id));
    if (!picked.length) return fail(by === 'org' ? '请先选择部门' : '请先选择供应商');
    const bills = flow.bills.filter((b) => kind[0].includes(b._kind.path) && !b.isDraft && b.confirmStatusLabel !== '已撤销');
    return ok({ timeLine: ps.map((p) => p[2]), series: picked.map((x) => {
      const mine = bills.filter((b) => by === 'org' ? under(x.id).includes(b._org) : b._sup === x.id);
      return { label: x.name, data: ps.map(([a, z]) => Math.round(mine.filter((b) => b._date >= a && b._date <= z)
        .reduce((t, b) => t + (kind[1] ? b._amount : 1), 0) * 100) / 100) };
    }) });
  }
  route('GET', 'statistics/org/:type', (q) => stats('org', q));
  route('GET', 'statistics/supplier/:type', (q) => stats('supplier', q));
  route('GET', 'organization/listByOrgTypeStatistic2', ({ params }) => ok(orgs(params.companyId)));
};
